// 替身：平台 ORM 过滤条件（kd.bos.orm.query.QFilter），拼成 SQL 条件；字段 a.b 对应列 a_b
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class QFilter {
    private String sql;
    private final List<Object> params = new ArrayList<>();

    public QFilter(String property, String cp, Object value) {
        String column = property.replace('.', '_');
        if (value instanceof Collection) {
            Collection<?> values = (Collection<?>) value;
            params.addAll(values);
            sql = values.isEmpty() ? "1 = 0" : column + " " + cp + " (" + String.join(",", Collections.nCopies(values.size(), "?")) + ")";
        } else {
            params.add(value);
            sql = column + " " + cp + " ?";
        }
    }

    public QFilter and(String property, String cp, Object value) {
        return nest("AND", new QFilter(property, cp, value));
    }

    public QFilter or(QFilter filter) {
        return nest("OR", filter);
    }

    private QFilter nest(String operator, QFilter filter) {
        sql = "(" + sql + ") " + operator + " (" + filter.sql + ")";
        params.addAll(filter.params);
        return this;
    }

    public String toSql() {
        return sql;
    }

    public List<Object> getParams() {
        return params;
    }
}
