// 替身：平台事务句柄（kd.bos.db.tx.TXHandle），关闭时提交，标记回滚时回滚
package kd.bos.db.tx;

import kd.bos.db.DB;

public class TXHandle implements AutoCloseable {
    private boolean rollback;

    TXHandle() {
        DB.begin();
    }

    public void markRollback() {
        rollback = true;
    }

    @Override
    public void close() {
        DB.end(rollback);
    }
}
