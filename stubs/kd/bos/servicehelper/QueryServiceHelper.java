// 替身：平台查询服务（kd.bos.servicehelper.QueryServiceHelper），实体 x 即表 x，"a.b c" 以 c 为键取列 a_b
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {
    public static DynamicObjectCollection query(String entityName, String selectFields, QFilter[] filters) {
        StringJoiner columns = new StringJoiner(", ");
        for (String field : selectFields.split(",")) {
            String[] parts = field.trim().split("\\s+");
            columns.add(parts[0].replace('.', '_') + " AS \"" + parts[parts.length - 1] + "\"");
        }
        StringJoiner where = new StringJoiner(" AND ", " WHERE ", "").setEmptyValue("");
        List<Object> params = new ArrayList<>();
        for (QFilter filter : filters) {
            if (filter != null) {
                where.add("(" + filter.toSql() + ")");
                params.addAll(filter.getParams());
            }
        }
        DynamicObjectCollection rows = new DynamicObjectCollection();
        rows.addAll(DB.query("SELECT " + columns + " FROM " + entityName + where, params, DynamicObject::new));
        return rows;
    }
}
