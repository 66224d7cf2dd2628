/*
 * Carries the outcome of one batch step: success() sets the flag with data and no message, fail()
 * clears it with a message and no data.
 */
package kd.taxc.tccit.business.pojo;

/**
 * 批量任务各步骤的执行结果
 */
public class DataResultVo {
    /**
     * Boxed, so the public constructor can leave it null even though both factories set it.
     */
    private final Boolean success;
    private final String message;
    private final Object data;

    public DataResultVo(Boolean success, String message, Object data) {
        this.success = success;
        this.message = message;
        this.data = data;
    }

    public static DataResultVo success(Object data) {
        return new DataResultVo(true, null, data);
    }

    public static DataResultVo fail(String message) {
        return new DataResultVo(false, message, null);
    }

    public Boolean getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}
