/*
 * Exposes an SQLiteProgram's bind and close calls through the app's Program interface, and passes
 * each call straight through with the same 1-based parameter index.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import db.Program;

class SqliteProgramImpl implements Program {

    private final SQLiteProgram program;

    SqliteProgramImpl(SQLiteProgram program) {
        this.program = program;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        program.bindBlob(index, value);
    }

    @Override
    public void close() {
        program.close();
    }

    @Override
    public void bindString(int index, String value) {
        // SQLiteProgram rejects a null value here; bindNull binds SQL NULL.
        program.bindString(index, value);
    }

    @Override
    public void bindNull(int index) {
        program.bindNull(index);
    }

    @Override
    public void bindDouble(int index, double value) {
        program.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        program.bindLong(index, value);
    }

}
