// 替身：平台数据库连接（kd.bos.db），以进程内 H2 代替；打开时执行各应用的建表脚本，再执行 db.data 指定的数据脚本
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Date;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class DB {
    private static final ThreadLocal<Deque<Connection>> TX_STACK = ThreadLocal.withInitial(ArrayDeque::new);
    private static boolean ready;

    private DB() {
    }

    private interface Work<T> {
        T run(Connection connection) throws SQLException;
    }

    private static synchronized Connection open() throws SQLException {
        Connection connection = DriverManager.getConnection(System.getProperty("db.url", "jdbc:h2:mem:tccit;DB_CLOSE_DELAY=-1"));
        if (!ready) {
            try (Statement statement = connection.createStatement()) {
                statement.execute("RUNSCRIPT FROM 'classpath:/taxc_schema.sql'");
                statement.execute("RUNSCRIPT FROM 'classpath:/tccit_schema.sql'");
                String data = System.getProperty("db.data");
                if (data != null) {
                    statement.execute("RUNSCRIPT FROM '" + data + "'");
                }
            }
            ready = true;
        }
        return connection;
    }

    private static <T> T run(Work<T> work) {
        try {
            Connection bound = TX_STACK.get().peek();
            if (bound != null) {
                return work.run(bound);
            }
            try (Connection connection = open()) {
                return work.run(connection);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public static <M extends Map<String, Object>> List<M> query(String sql, List<Object> params, Supplier<M> rowFactory) {
        return run(connection -> {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                bind(statement, params.toArray());
                List<M> rows = new ArrayList<>();
                try (ResultSet rs = statement.executeQuery()) {
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next()) {
                        M row = rowFactory.get();
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            row.put(meta.getColumnLabel(i), rs.getObject(i));
                        }
                        rows.add(row);
                    }
                }
                return rows;
            }
        });
    }

    public static int[] executeBatch(String sql, List<Object[]> paramsList) {
        return run(connection -> {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                for (Object[] params : paramsList) {
                    bind(statement, params);
                    statement.addBatch();
                }
                return statement.executeBatch();
            }
        });
    }

    private static void bind(PreparedStatement statement, Object[] params) throws SQLException {
        for (int i = 0; i < params.length; i++) {
            Object value = params[i] instanceof Date ? new Timestamp(((Date) params[i]).getTime()) : params[i];
            statement.setObject(i + 1, value);
        }
    }

    /** 开启新事务并绑定到当前线程 */
    public static void begin() {
        try {
            Connection connection = open();
            connection.setAutoCommit(false);
            TX_STACK.get().push(connection);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /** 结束当前线程最近开启的事务：回滚或提交 */
    public static void end(boolean rollback) {
        try (Connection connection = TX_STACK.get().pop()) {
            if (rollback) {
                connection.rollback();
            } else {
                connection.commit();
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
