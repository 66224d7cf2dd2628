// 替身：税务基础应用的引擎应答（kd.taxc.bdtaxr.common.vo.EngineResponse）
package kd.taxc.bdtaxr.common.vo;

public class EngineResponse {
    private boolean success;
    private String code;
    private String message;
    private Object data;

    private EngineResponse(boolean success, String code, String message, Object data) {
        this.success = success;
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public static EngineResponse success(String message, Object data) {
        return new EngineResponse(true, "200", message, data);
    }

    public static EngineResponse fail(String message, Object data) {
        return new EngineResponse(false, "400", message, data);
    }

    public static EngineResponse failByMsgCode(String message, String code) {
        return new EngineResponse(false, code, message, null);
    }
}
