// 替身：税务基础应用的 SQL 工具（kd.taxc.bdtaxr），在 H2 上执行，行的键为 H2 返回的列名
package kd.taxc.bdtaxr.common.util.db;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.db.DB;

public class DBUtils {
    public static List<Map<String, Object>> query(String sql) {
        return DB.query(sql, Collections.emptyList(), HashMap::new);
    }

    public static int[] executeBatch(String sql, List<Object[]> paramsList) {
        return DB.executeBatch(sql, paramsList);
    }
}
