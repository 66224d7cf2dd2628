// 替身：平台许可校验结果（kd.bos.license.api.LicenseCheckResult）；许可服务替身从不授予许可
package kd.bos.license.api;

public class LicenseCheckResult {
    private final boolean hasLicense = false;

    public Boolean getHasLicense() {
        return hasLicense;
    }
}
