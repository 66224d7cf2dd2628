/*
 * Generates a tax declaration batch of type "declare" from a JSON request. generate parses the
 * request and passes its start date, end date and execute time to superGenerate. The two hooks
 * copy the period, policy and org from the init data into the custom map, then build the engine
 * model from that map.
 */
package kd.taxc.tccit.mservice.engine;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.serialization.SerializationUtils;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.vo.DeclareRequest;
import kd.taxc.tccit.business.batch.BatchServiceFactory;
import kd.taxc.tccit.business.batch.IBatchHandler;
import kd.taxc.tccit.mservice.api.EngineService;

/**
 * 生成纳税申报表
 */
public class DeclareEngineServiceImpl extends BatchEngineAbstract implements EngineService {
    /**
     * Selects the declare handler and separates this run's lock from the accrual and draft runs.
     */
    private static final String BATCH_TYPE = "declare";

    private static final String SKSSQQ = "skssqq";
    private static final String SKSSQZ = "skssqz";
    private static final String ORGLIST = "orglist";
    private static final String DECLARETYPE = "declaretype";
    private static final String DRAFTPURPOSE = "draftpurpose";
    private static final String ORGID = "orgid";

    @Override
    public String generate(String request) {
        DeclareRequest declareRequest = SerializationUtils.fromJsonString(request, DeclareRequest.class);
        String orgId = declareRequest.getOrgId();
        String category = declareRequest.getCategory();
        Date startDate = declareRequest.getStartDate();
        Date endDate = declareRequest.getEndDate();
        // The request dates are Date objects used for the lock and for initData, while the model
        // later reads its period as strings from the init data.
        Date executeTime = declareRequest.getExecuteTime();
        IBatchHandler iBatchHandler = BatchServiceFactory.createHandler(category, BATCH_TYPE);
        return super.superGenerate(iBatchHandler, orgId, category, startDate, endDate, BATCH_TYPE, executeTime);
    }

    @Override
    protected Map<String, Object> createCustomMap(String orgId, String category, Map<String, Object> data) {
        Map<String, Object> customParams = new HashMap<>(16);
        //给Custom加参数
        customParams.put(ORGID, orgId);
        customParams.put(SKSSQQ, data.get(SKSSQQ));
        customParams.put(SKSSQZ, data.get(SKSSQZ));
        customParams.put("policy", data.get("policy"));
        //总机构
        customParams.put(ORGLIST, orgId);
        // This service sets declaretype to the category and does not set draftpurpose.
        customParams.put(DECLARETYPE, category);
        return customParams;
    }

    @Override
    protected EngineModel createEngineModel(String orgId, String category, Map<String, Object> custom) {
        // These casts require initData to return the period as strings under skssqq and skssqz.
        String startDate = (String) custom.get(SKSSQQ);
        String endDate = (String) custom.get(SKSSQZ);
        //创建引擎模型
        EngineModel engineModel = new EngineModel(orgId, startDate, endDate);
        engineModel.setDeclareType(category);
        // The whole custom map is copied into the model, so every key set above reaches the
        // engine.
        engineModel.getCustom().putAll(custom);
        return engineModel;
    }
}
