// 替身：税务基础应用的应税清单查询接口（kd.taxc.bdtaxr），由各税种应用实现
package kd.taxc.bdtaxr.common.taxdeclare.taxrange;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface TaxableListQueryService {
    List<Map<String, Object>> queryDraftTaxableList(List<Long> orgList, List<String> draftCategories, Date declareDate);

    List<Map<String, Object>> queryDeclareTaxableList(List<Long> orgList, List<String> declareCategories, Date declareDate);
}
