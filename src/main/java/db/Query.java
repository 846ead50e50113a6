package db;

/**
 * A query's SQL and the binding of its arguments.
 */
public interface Query {

    String getSql();

    /**
     * Binds each argument to the compiled program at its index, counting from 1.
     */
    void bindTo(Program program);
}
