/*
 * Runs the shared batch sequence for the engine services: take a distributed lock, run the
 * handler's pre-check, initialise data, build custom parameters and an engine model through two
 * subclass hooks, then run the handler's task. Every outcome is returned as a JSON EngineResponse
 * string. Exceptions raised inside the locked section are logged and converted to a failure
 * response instead of propagating. Subclasses supply the handler, dates and batch type, and they
 * decide which parameters reach the engine.
 */
package kd.taxc.tccit.mservice.engine;

import java.util.Date;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.dlock.DLock;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.bdtaxr.common.util.date.DateUtils;
import kd.taxc.bdtaxr.common.vo.EngineResponse;
import kd.taxc.tccit.business.batch.IBatchHandler;
import kd.taxc.tccit.business.pojo.DataResultVo;

public abstract class BatchEngineAbstract {
    private static final Log LOGGER = LogFactory.getLog(BatchEngineAbstract.class);

    String superGenerate(IBatchHandler iBatchHandler, String orgId, String category, Date startDate, Date endDate,
                         String batchType, Date executeTime) {
        // 生成锁
        DLock lock = DLock.create("TCCIT_BATCH_LOCK_" + orgId + DateUtils.format(startDate) + DateUtils.format(endDate) + batchType + category);
        try {
            // Waits up to 30000 ms; if another run still holds the lock, the "same task already
            // running" failure is returned.
            if (lock.tryLock(30000L)) {
                //前置校验，判断是否可以执行
                DataResultVo dataResultVo = iBatchHandler.checkBeforeRun(orgId, category, batchType);
                if (!dataResultVo.getSuccess()) {
                    return SerializationUtils.toJsonString(EngineResponse.fail(dataResultVo.getMessage(), null));
                }
                //初始化此次执行的数据
                DataResultVo initData = iBatchHandler.initData(orgId, startDate, endDate, executeTime);
                if (!initData.getSuccess()) {
                    // Unlike the pre-check failure, this response also carries the data returned
                    // by initData.
                    return SerializationUtils.toJsonString(EngineResponse.fail(initData.getMessage(), initData.getData()));
                }
                // On success initData must return a Map, because this unchecked cast and the hooks
                // depend on it.
                Map<String, Object> data = (Map<String, Object>) initData.getData();

                //组装custorm参数
                Map<String, Object> custom = createCustomMap(orgId, category, data);

                //生成引擎参数
                EngineModel engineModel = createEngineModel(orgId, category, custom);

                //执行 正式的模板引擎
                iBatchHandler.runTask(engineModel);
                // The success response carries the init data map and not anything returned by
                // runTask.
                return SerializationUtils.toJsonString(EngineResponse.success(ResManager.loadKDString("任务执行成功", "BatchEngineAbstract_0", "taxc-tccit-mservice", new Object[0]), data));
            } else {
                return SerializationUtils.toJsonString(EngineResponse.fail(ResManager.loadKDString("任务生成失败，已存在相同任务正在执行", "BatchEngineAbstract_2", "taxc-tccit-mservice", new Object[0]), null));
            }
        } catch (Exception e) {
            LOGGER.error(e);
            // The exception message is inserted into the localized text, and the response uses the
            // message code "500".
            return SerializationUtils.toJsonString(EngineResponse.failByMsgCode(String.format(ResManager.loadKDString("任务执行失败,失败原因：%s", "BatchEngineAbstract_1", "taxc-tccit-mservice", new Object[0]), e.getMessage()), "500"));
        } finally {
            // The finally block runs on every return path, including the path where tryLock
            // returned false.
            lock.unlock();
        }
    }

    /**
     * Hook that turns the init data into the engine's custom parameters.
     */
    protected abstract Map<String, Object> createCustomMap(String orgId, String category, Map<String, Object> data);

    /**
     * Hook that builds the EngineModel from the map produced by createCustomMap.
     */
    protected abstract EngineModel createEngineModel(String orgId, String category, Map<String, Object> map);
}
