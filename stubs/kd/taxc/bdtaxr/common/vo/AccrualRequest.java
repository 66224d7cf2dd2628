// 替身：税务基础应用的计提请求（kd.taxc.bdtaxr.common.vo.AccrualRequest）
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class AccrualRequest extends DraftRequest {
    private Date accrualDate;
    private Date skssqq;
    private Date skssqz;

    public Date getAccrualDate() {
        return accrualDate;
    }

    public Date getSkssqq() {
        return skssqq;
    }

    public Date getSkssqz() {
        return skssqz;
    }
}
