package db;

import android.database.sqlite.SQLiteException;

/**
 * Opens a database at the callback's version, creating or migrating it first.
 */
public interface DatabaseOpenHelper {

    void setWriteAheadLoggingEnabled(boolean enabled);

    Database getWritableDatabase();

    /**
     * What the caller does at each step of opening.
     */
    abstract class Callback {

        public final int version;

        public Callback(int version) {
            this.version = version;
        }

        public void onConfigure(Database db) {
        }

        /**
         * onCreate and onUpgrade must be implemented; the other steps do nothing unless
         * overridden.
         */
        public abstract void onCreate(Database db);

        public abstract void onUpgrade(Database db, int oldVersion, int newVersion);

        public void onDowngrade(Database db, int oldVersion, int newVersion) {
            // By default, opening a file at a newer version than this callback's fails. Override
            // this to allow it.
            throw new SQLiteException("Can't downgrade database from version " + oldVersion + " to " + newVersion);
        }

        public void onOpen(Database db) {
        }

        public void onCorruption(Database db) {
        }
    }
}
