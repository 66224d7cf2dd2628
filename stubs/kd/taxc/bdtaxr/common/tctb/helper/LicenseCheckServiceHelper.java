// 替身：许可服务（kd.taxc.bdtaxr），总是拒绝，没有密钥或开关
package kd.taxc.bdtaxr.common.tctb.helper;

import kd.bos.license.api.LicenseCheckResult;

public class LicenseCheckServiceHelper {
    public static LicenseCheckResult checkTxftPerformGroup(String groupNumber) {
        return new LicenseCheckResult();
    }
}
