// 替身：税务基础应用的申报请求（kd.taxc.bdtaxr.common.vo.DeclareRequest）
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class DeclareRequest extends DraftRequest {
    private Date startDate;
    private Date endDate;

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }
}
