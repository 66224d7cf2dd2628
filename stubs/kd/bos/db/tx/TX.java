// 替身：平台事务入口（kd.bos.db.tx.TX）
package kd.bos.db.tx;

public class TX {
    public static TXHandle requiresNew() {
        return new TXHandle();
    }
}
