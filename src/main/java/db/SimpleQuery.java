/*
 * A Query made of fixed SQL. bindTo binds nothing, so the SQL must hold no placeholders.
 */
package db;

/**
 * SQL that takes no arguments.
 */
public class SimpleQuery implements Query {

    private final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(Program program) {
    }
}
