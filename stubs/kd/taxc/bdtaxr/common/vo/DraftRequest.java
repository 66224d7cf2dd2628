// 替身：税务基础应用的底稿请求（kd.taxc.bdtaxr.common.vo.DraftRequest）
package kd.taxc.bdtaxr.common.vo;

import java.util.Date;

public class DraftRequest {
    private String orgId;
    private String category;
    private Date executeTime;

    public String getOrgId() {
        return orgId;
    }

    public String getCategory() {
        return category;
    }

    public Date getExecuteTime() {
        return executeTime;
    }
}
