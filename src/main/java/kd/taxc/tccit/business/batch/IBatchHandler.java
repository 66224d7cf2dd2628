package kd.taxc.tccit.business.batch;

import java.util.Date;

import kd.taxc.bdtaxr.common.taxdeclare.engine.EngineModel;
import kd.taxc.tccit.business.pojo.DataResultVo;

/**
 * 企业所得税批量任务（申报表、底稿、计提）的处理步骤
 */
public interface IBatchHandler {
    /** 前置校验，判断是否可以执行 */
    DataResultVo checkBeforeRun(String orgId, String category, String batchType);

    /** 初始化此次执行的数据：税款所属期间、汇总纳税政策、减免项目 */
    DataResultVo initData(String orgId, Date startDate, Date endDate, Date executeTime);

    /** 计算税款所属期间与模板类型，返回 TaxableListDto */
    DataResultVo initDateAndType(String orgId, Date startDate, Date endDate, Date declareDate);

    /** 执行模板引擎 */
    void runTask(EngineModel engineModel);
}
