/*
 * The operations of an open SQL database: queries, compiled statements, raw SQL, transactions,
 * attached databases, its path and closing.
 */
package db;

import android.database.Cursor;
import android.util.Pair;

import java.util.List;

/**
 * An open database: queries, statements and transactions.
 */
public interface Database {

    /**
     * The Query supplies both the SQL and how its arguments are bound, while querySql takes
     * finished SQL.
     */
    Cursor query(Query query);

    Cursor querySql(String query);

    Statement compileStatement(String sql);

    void execSQL(String sql);

    void beginTransaction();

    void setTransactionSuccessful();

    void endTransaction();

    boolean inTransaction();

    boolean isOpen();

    List<Pair<String, String>> getAttachedDbs();

    String getPath();

    void close();
}
