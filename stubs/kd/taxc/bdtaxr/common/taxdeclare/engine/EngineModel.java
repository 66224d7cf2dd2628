// 替身：税务基础应用的模板引擎模型（kd.taxc.bdtaxr），组织、期间、申报类型与自定义参数
package kd.taxc.bdtaxr.common.taxdeclare.engine;

import java.util.HashMap;
import java.util.Map;

public class EngineModel {
    private final String orgId;
    private final String startDate;
    private final String endDate;
    private String declareType;
    private final Map<String, Object> custom = new HashMap<>();

    public EngineModel(String orgId, String startDate, String endDate) {
        this.orgId = orgId;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getDeclareType() {
        return declareType;
    }

    public void setDeclareType(String declareType) {
        this.declareType = declareType;
    }

    public Map<String, Object> getCustom() {
        return custom;
    }
}
