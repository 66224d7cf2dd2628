// 替身：税务基础应用的服务结果（kd.taxc.bdtaxr.common.dto.TaxResult）
package kd.taxc.bdtaxr.common.dto;

public class TaxResult<T> {
    private final boolean success = true;
    private final T data;

    public TaxResult(T data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public T getData() {
        return data;
    }
}
