/*
 * Returns a new TccitBatchHandler for any category and batch type, with no other handler to choose
 * from.
 */
package kd.taxc.tccit.business.batch;

/**
 * 批量任务处理器工厂
 */
public class BatchServiceFactory {
    public static IBatchHandler createHandler(String category, String batchType) {
        return new TccitBatchHandler(category, batchType);
    }
}
