/*
 * Runs an accrual batch of type "sjjt" from a JSON request. generate parses the request, picks a
 * handler by category and batch type, and passes the org, category, tax-period dates and accrual
 * date to the shared superGenerate flow. That flow feeds the handler's initData result into
 * createCustomMap, then passes the resulting map to createEngineModel, whose model is handed to
 * the handler.
 */
package kd.taxc.tccit.mservice.engine;

import com.google.common.collect.Lists;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.vo.AccrualRequest;
import kd.taxc.tccit.business.batch.BatchServiceFactory;
import kd.taxc.tccit.business.batch.IBatchHandler;
import kd.taxc.tccit.mservice.api.EngineService;

/**
 * 生成计提入口
 */
public class AccrualEngineServiceImpl extends BatchEngineAbstract implements EngineService {
    /**
     * Used both to choose the handler and as part of the lock name, so accrual runs lock
     * separately from declare or draft runs for the same org and period.
     */
    private static final String BATCH_TYPE = "sjjt";

    private static final String ORGLIST = "orglist";
    private static final String DECLARETYPE = "declaretype";
    private static final String DRAFTPURPOSE = "draftpurpose";
    private static final String SKSSQQ = "skssqq";
    private static final String SKSSQZ = "skssqz";
    private static final String ORGID = "orgid";

    @Override
    public String generate(String request) {
        AccrualRequest accrualRequest = SerializationUtils.fromJsonString(request, AccrualRequest.class);
        String orgId = accrualRequest.getOrgId();
        String category = accrualRequest.getCategory();
        Date accrualDate = accrualRequest.getAccrualDate();
        IBatchHandler iBatchHandler = BatchServiceFactory.createHandler(category, BATCH_TYPE);
        // The accrual date serves as the execute time, and the period bounds come from the
        // request's skssqq and skssqz values.
        return super.superGenerate(iBatchHandler, orgId, category, accrualRequest.getSkssqq(), accrualRequest.getSkssqz(), BATCH_TYPE, accrualDate);
    }

    @Override
    protected Map<String, Object> createCustomMap(String orgId, String category, Map<String, Object> data) {
        Map<String, Object> customParams = new HashMap<>(16);
        //给Custom加参数
        customParams.put(ORGID, orgId);
        customParams.put(SKSSQQ, data.get(SKSSQQ));
        customParams.put(SKSSQZ, data.get(SKSSQZ));
        //总机构
        List<Object> orgList = Lists.newArrayList(Long.parseLong(orgId));
        customParams.put(ORGLIST, orgList);
        // The draft purpose is set to the batch type itself.
        customParams.put(DRAFTPURPOSE, BATCH_TYPE);
        customParams.put("policy", data.get("policy"));
        return customParams;
    }

    @Override
    protected EngineModel createEngineModel(String orgId, String category, Map<String, Object> map) {
        // Period values are cast to String, so initData must store them as strings under these
        // keys, or the cast throws inside superGenerate.
        String startDate = (String) map.get(SKSSQQ);
        String endDate = (String) map.get(SKSSQZ);
        //创建引擎模型
        EngineModel model = new EngineModel(orgId, startDate, endDate);
        model.setDeclareType(category);
        // Every custom parameter, including orglist and policy, is copied into the model's custom
        // map.
        model.getCustom().putAll(map);
        return model;
    }
}
