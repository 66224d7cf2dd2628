/*
 * Runs a delete batch and then an insert batch inside a new transaction, so callers replace keyed
 * rows as a single unit.
 */
package kd.taxc.tccit.common.util;

import java.util.List;

import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.taxc.bdtaxr.common.util.db.DBUtils;

/**
 * 企业所得税数据写入工具
 */
public class TccitDbUtils {
    /** 在一个事务中先按键删除旧行，再写入新行 */
    public static void replace(String deleteSql, List<Object[]> keys, String insertSql, List<Object[]> rows) {
        try (TXHandle h = TX.requiresNew()) {
            try {
                DBUtils.executeBatch(deleteSql, keys);
                DBUtils.executeBatch(insertSql, rows);
            } catch (Exception e) {
                // Marks the transaction for rollback so neither batch takes effect if either
                // fails, then rethrows the error to the caller.
                h.markRollback();
                throw e;
            }
        }
    }
}
