/*
 * Builds a draft preview batch of type "draft" from a JSON request that carries no period dates.
 * The period is therefore taken from the handler's initData result. createCustomMap chooses the
 * organisations to include from the category and init data, using PolicyService in most cases. It
 * then adds four string flags that show or hide preview tabs, depending on the reduction items
 * found in the init data. createEngineModel copies all of these parameters into the engine model.
 */
package kd.taxc.tccit.mservice.engine;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.orm.util.CollectionUtils;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.vo.DraftRequest;
import kd.taxc.tccit.business.batch.BatchServiceFactory;
import kd.taxc.tccit.business.batch.IBatchHandler;
import kd.taxc.tccit.business.batch.PolicyService;
import kd.taxc.tccit.common.constant.DiscountTypeConstant;
import kd.taxc.tccit.mservice.api.EngineService;

/**
 * 生成查询预览表
 */
public class DraftEngineServiceImpl extends BatchEngineAbstract implements EngineService {
    private static final String BATCH_TYPE = "draft";

    private static final String ORGLIST = "orglist";
    private static final String DECLARETYPE = "declaretype";
    private static final String DRAFTPURPOSE = "draftpurpose";
    private static final String SKSSQQ = "skssqq";
    private static final String SKSSQZ = "skssqz";
    private static final String ORGID = "orgid";

    @Override
    public String generate(String request) {
        DraftRequest draftRequest = SerializationUtils.fromJsonString(request, DraftRequest.class);
        String orgId = draftRequest.getOrgId();
        String category = draftRequest.getCategory();
        Date executeTime = draftRequest.getExecuteTime();
        IBatchHandler iBatchHandler = BatchServiceFactory.createHandler(category, BATCH_TYPE);
        // Start and end dates are passed as null, so the lock name and initData receive no period
        // from this request.
        return super.superGenerate(iBatchHandler, orgId, category, null, null, BATCH_TYPE, executeTime);
    }

    @Override
    protected Map<String, Object> createCustomMap(String orgId, String category, Map<String, Object> data) {
        Map<String, Object> customParams = new HashMap<>(16);
        //给Custom加参数
        customParams.put(ORGID, orgId);
        customParams.put(SKSSQQ, data.get(SKSSQQ));
        customParams.put(SKSSQZ, data.get(SKSSQZ));
        List<Object> orgList;
        // For category qysdsnb, the org list depends on the isYearBranch flag; every other
        // category uses the seasonal policy lookup.
        if ("qysdsnb".equals(category)) {
            //总机构在跨地区分支机构上的情况
            if (data.get("isYearBranch") != null && (boolean) data.get("isYearBranch")) {
                // In this case only the org itself is listed, and orgId must parse as a long.
                orgList = Lists.newArrayList(Long.parseLong(orgId));
            }else {
                // Otherwise the org list comes from the year-policy lookup for the init data's
                // period strings.
                orgList = PolicyService.getOrgIdsByYearPolicy(orgId, (String) data.get(SKSSQQ), (String) data.get(SKSSQZ));
            }
        } else {
            // Non-qysdsnb categories get their org list from the seasonal-policy lookup over the
            // same period.
            orgList = PolicyService.getOrgIdsBySeasonalPolicy(orgId, (String) data.get(SKSSQQ), (String) data.get(SKSSQZ));
        }
        customParams.put(ORGLIST, orgList);
        customParams.put(DECLARETYPE, category);
        // The draft purpose is "nssb" rather than the batch type.
        customParams.put(DRAFTPURPOSE, "nssb");
        customParams.put("policy", data.get("policy"));
        customParams.put("isYearBranch", data.get("isYearBranch"));
        // This runs last, so the tab flags are added to the already-built map.
        reductionItem(customParams, data);
        return customParams;
    }

    /**
     * 根据减免项目设置预览时各页签的显示标记
     */
    private void reductionItem(Map<String, Object> customParams, Map<String, Object> data) {
        // The entries must be a DynamicObjectCollection, or this cast throws inside superGenerate.
        DynamicObjectCollection ruleentryentity = (DynamicObjectCollection) data.get("itemchoiceentity");
        // If the entries are null or empty, every tab flag is set to "false".
        if (CollectionUtils.isEmpty(ruleentryentity)) {
            customParams.put("shownontax", "false");
            customParams.put("showtreduced", "false");
            customParams.put("showincred", "false");
            customParams.put("showtechincred", "false");
        } else {
            // Each flag is true when at least one row matches. For example, rows with type "1" and
            // "3" give shownontax "true", showtreduced "false" and showincred "true".
            Optional<DynamicObject> type1 = ruleentryentity.stream()
                    .filter(e -> "1".equals(e.getString("type"))).findFirst();
            Optional<DynamicObject> type2 = ruleentryentity.stream()
                    .filter(e -> "2".equals(e.getString("type"))).findFirst();
            Optional<DynamicObject> type3 = ruleentryentity.stream()
                    .filter(e -> "3".equals(e.getString("type"))).findFirst();
            // The technology flag depends on each row's itemchoiceid being in
            // DiscountTypeConstant.techIds, not on its type.
            Optional<DynamicObject> type4 = ruleentryentity.stream()
                    .filter(e -> DiscountTypeConstant.techIds.contains(e.getLong("itemchoiceid")))
                    .findFirst();
            // The flags are stored as the strings "true" or "false", not as Boolean values.
            customParams.put("shownontax", String.valueOf(type1.isPresent()));
            customParams.put("showtreduced", String.valueOf(type2.isPresent()));
            customParams.put("showincred", String.valueOf(type3.isPresent()));
            customParams.put("showtechincred", String.valueOf(type4.isPresent()));
        }
    }

    @Override
    protected EngineModel createEngineModel(String orgId, String category, Map<String, Object> map) {
        // The period strings come from the custom map, which copied them from the init data.
        String startDate = (String) map.get(SKSSQQ);
        String endDate = (String) map.get(SKSSQZ);
        //创建引擎模型
        EngineModel model = new EngineModel(orgId, startDate, endDate);
        model.setDeclareType(category);
        model.getCustom().putAll(map);
        return model;
    }
}
