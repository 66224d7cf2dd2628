// 替身：平台升级结果（kd.bos.service.upgrade.UpgradeResult）
package kd.bos.service.upgrade;

public class UpgradeResult {
    private boolean success;
    private String log;
    private String el;
    private String errorInfo;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public void setEl(String el) {
        this.el = el;
    }

    public void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
