/*
 * Opens the app's database through SQLiteOpenHelper and reports each lifecycle event to a
 * DatabaseOpenHelper.Callback as a Database wrapper. A one-element array caches the current
 * SqliteDatabaseImpl, and it is replaced whenever a different SQLiteDatabase object appears. The
 * corruption handler shares this array. openWritableConnection closes and reopens the database
 * after an upgrade or downgrade, so the callback's onOpen runs only on an open that did not
 * migrate.
 */
package sqlite;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import db.Database;
import db.DatabaseOpenHelper;

class SqliteHelper implements DatabaseOpenHelper {

    private final OpenHelper helper;

    SqliteHelper(Context context, String name, final DatabaseOpenHelper.Callback callback) {
        helper = createHelper(context, name, callback);
    }

    private OpenHelper createHelper(Context context, String name, final DatabaseOpenHelper.Callback callback) {
        // A one-element array serves as a mutable holder that the anonymous error handler can
        // capture before the OpenHelper's own fields are assigned.
        final SqliteDatabaseImpl[] dbRef = new SqliteDatabaseImpl[1];
        return new OpenHelper(context, name, dbRef, callback);
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public Database getWritableDatabase() {
        return helper.openWritableConnection();
    }

    static class OpenHelper extends SQLiteOpenHelper {

        final DatabaseOpenHelper.Callback callback;
        final SqliteDatabaseImpl[] connections;
        private boolean migrating;

        OpenHelper(Context context, String name, final SqliteDatabaseImpl[] connections,
                   final DatabaseOpenHelper.Callback callback) {
            // callback.version sets the schema version that SQLiteOpenHelper compares to decide on
            // upgrade or downgrade.
            super(context, name, null, callback.version, new DatabaseErrorHandler() {

                @Override
                public void onCorruption(SQLiteDatabase dbObj) {
                    callback.onCorruption(getOrCreateConnection(connections, dbObj));
                }

            });
            this.callback = callback;
            this.connections = connections;
        }

        /**
         * Static because it is called from the handler built inside the super() arguments, where
         * instance members cannot be used yet.
         */
        static SqliteDatabaseImpl getOrCreateConnection(SqliteDatabaseImpl[] connections, SQLiteDatabase dbObj) {
            SqliteDatabaseImpl connection = connections[0];
            if (connection == null || !connection.isWrapping(dbObj)) {
                connections[0] = new SqliteDatabaseImpl(dbObj);
            }
            return connections[0];
        }

        @Override
        public synchronized void close() {
            super.close();
            // Clearing the cache makes the next open create a new wrapper instead of returning one
            // around a closed database.
            connections[0] = null;
        }

        SqliteDatabaseImpl getConnection(SQLiteDatabase dbObj) {
            return getOrCreateConnection(connections, dbObj);
        }

        @Override
        public void onConfigure(SQLiteDatabase dbObj) {
            callback.onConfigure(getConnection(dbObj));
        }

        @Override
        public void onCreate(SQLiteDatabase dbObj) {
            callback.onCreate(getConnection(dbObj));
        }

        @Override
        public void onDowngrade(SQLiteDatabase dbObj, int oldVersion, int newVersion) {
            // Setting the flag makes onOpen skip this open and makes openWritableConnection
            // reopen.
            migrating = true;
            callback.onDowngrade(getConnection(dbObj), oldVersion, newVersion);
        }

        @Override
        public void onOpen(SQLiteDatabase dbObj) {
            // Skips the callback on an open that ran a migration; the reopen delivers it instead.
            if (!migrating) {
                callback.onOpen(getConnection(dbObj));
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase dbObj, int oldVersion, int newVersion) {
            migrating = true;
            callback.onUpgrade(getConnection(dbObj), oldVersion, newVersion);
        }

        // Reopens the database if a migration ran while opening it
        synchronized Database openWritableConnection() {
            // Resetting the flag first means it reflects only the migration hooks run by this
            // open.
            migrating = false;
            SQLiteDatabase db = super.getWritableDatabase();
            // On the reopen the stored version already equals callback.version, so no hook sets
            // the flag, and onOpen reaches the callback.
            if (migrating) {
                close();
                return openWritableConnection();
            }

            // Returns the cached wrapper when it wraps this db, otherwise a new one.
            return getConnection(db);
        }

    }

}
