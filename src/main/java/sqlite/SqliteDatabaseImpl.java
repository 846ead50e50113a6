/*
 * Adapts an Android SQLiteDatabase to the app's Database interface, and most calls pass straight
 * through. Queries go through a CursorFactory so that each Query binds its own arguments onto the
 * SQLiteQuery before the cursor is built. compileStatement wraps each compiled statement as a
 * SqliteStatementImpl, which adds insert and update calls on top of the binding calls.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.util.Pair;

import db.Database;
import db.Query;
import db.SimpleQuery;
import db.Statement;

import java.util.List;

class SqliteDatabaseImpl implements Database {

    /**
     * Passed as selectionArgs so that rawQuery binds nothing itself and the Query does all
     * binding.
     */
    private static final String[] NO_ARGS = new String[0];

    private final SQLiteDatabase database;

    SqliteDatabaseImpl(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public Cursor query(final Query query) {
        // newCursor runs before the cursor is returned, so the Query's bind calls act on the
        // SQLiteQuery through a SqliteProgramImpl wrapper.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {

            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery,
                                    String editTable, SQLiteQuery sqLiteQuery) {
                query.bindTo(new SqliteProgramImpl(sqLiteQuery));
                return new SQLiteCursor(masterQuery, editTable, sqLiteQuery);
            }

        }, query.getSql(), NO_ARGS, null);
    }

    @Override
    public Cursor querySql(String query) {
        // Wraps the raw SQL in SimpleQuery and runs it through the same factory path as query.
        return query(new SimpleQuery(query));
    }

    @Override
    public void close() {
        database.close();
    }

    /**
     * Compares references, so it is true only for the exact SQLiteDatabase object this wrapper
     * holds.
     */
    boolean isWrapping(SQLiteDatabase database) {
        return this.database == database;
    }

    @Override
    public void endTransaction() {
        database.endTransaction();
    }

    @Override
    public void beginTransaction() {
        database.beginTransaction();
    }

    @Override
    public boolean isOpen() {
        return database.isOpen();
    }

    @Override
    public List<Pair<String, String>> getAttachedDbs() {
        return database.getAttachedDbs();
    }

    @Override
    public void execSQL(String sql) {
        database.execSQL(sql);
    }

    @Override
    public Statement compileStatement(String sql) {
        // Each call compiles a new statement and returns a new wrapper around it.
        return new SqliteStatementImpl(database.compileStatement(sql));
    }

    @Override
    public String getPath() {
        return database.getPath();
    }

    @Override
    public boolean inTransaction() {
        return database.inTransaction();
    }

    @Override
    public void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

}
