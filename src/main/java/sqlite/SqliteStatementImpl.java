/*
 * Adds insert and update-delete execution to the binding wrapper, and keeps a typed
 * SQLiteStatement because the superclass holds it only as SQLiteProgram.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

import db.Statement;

class SqliteStatementImpl extends SqliteProgramImpl implements Statement {

    private final SQLiteStatement statement;

    SqliteStatementImpl(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long executeInsert() {
        // Returns the new row's ID, or -1 if the insert failed.
        return statement.executeInsert();
    }

    @Override
    public int executeUpdateDelete() {
        // Returns the number of rows changed.
        return statement.executeUpdateDelete();
    }

}
