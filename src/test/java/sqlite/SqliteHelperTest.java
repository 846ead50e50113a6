/*
 * Drives SqliteHelper through the db abstractions against a SQLite file under Robolectric. A
 * helper opens "words.db" at a given schema version, with callbacks that record each lifecycle
 * step in a shared list and create or alter the word table. One test inserts through compiled
 * statements, commits one transaction and leaves another unmarked, then reads rows back through a
 * Query that binds its parameter. The other reopens at a higher and then a lower version to
 * observe the upgrade and the refused downgrade.
 */
package sqlite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import db.Database;
import db.DatabaseOpenHelper;
import db.Program;
import db.Query;
import db.Statement;

@RunWith(RobolectricTestRunner.class)
public class SqliteHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Shared by every open call in one test, so the order of events across several opens can be
     * asserted; the migration test clears it between opens.
     */
    private final List<String> events = new ArrayList<>();

    private Database open(int version) {
        // The version given to Callback is compared with the file's: a fresh file triggers
        // onCreate, and a file at 1 opened at 2 triggers onUpgrade.
        return new SqliteHelper(context, "words.db", new DatabaseOpenHelper.Callback(version) {
            @Override
            public void onConfigure(Database db) {
                events.add("configure");
            }

            @Override
            public void onCreate(Database db) {
                events.add("create");
                db.execSQL("CREATE TABLE word (id INTEGER PRIMARY KEY, text TEXT)");
            }

            @Override
            public void onUpgrade(Database db, int oldVersion, int newVersion) {
                events.add("upgrade " + oldVersion + "->" + newVersion);
                // DEFAULT 0 gives rows written before the upgrade a value for the new count
                // column.
                db.execSQL("ALTER TABLE word ADD COLUMN count INTEGER DEFAULT 0");
            }

            @Override
            public void onOpen(Database db) {
                events.add("open");
            }
        }).getWritableDatabase();
    }

    private static String text(Database db, long id) {
        // The id travels as a bound parameter; index 1 matches the single "?" in getSql.
        Query byId = new Query() {
            @Override
            public String getSql() {
                return "SELECT text FROM word WHERE id = ?";
            }

            @Override
            public void bindTo(Program program) {
                program.bindLong(1, id);
            }
        };
        try (Cursor cursor = db.query(byId)) {
            // A missing row yields null instead of an exception, which the check on id 3 relies
            // on.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    @Test
    public void createsWritesInTransactionsAndQueriesWithBoundValues() {
        Database db = open(1);
        assertEquals(List.of("configure", "create", "open"), events);

        Statement insert = db.compileStatement("INSERT INTO word (text) VALUES (?)");
        insert.bindString(1, "кошка");
        // The first row of a new INTEGER PRIMARY KEY table gets rowid 1.
        assertEquals(1, insert.executeInsert());

        db.beginTransaction();
        assertTrue(db.inTransaction());
        insert.bindString(1, "стол");
        insert.executeInsert();
        // Marking success before endTransaction commits "стол"; the next transaction ends
        // unmarked, so "забыто" is rolled back and id 3 stays empty.
        db.setTransactionSuccessful();
        db.endTransaction();

        db.beginTransaction();
        insert.bindString(1, "забыто");
        insert.executeInsert();
        db.endTransaction();
        insert.close();

        assertEquals("кошка", text(db, 1));
        assertEquals("стол", text(db, 2));
        assertEquals(null, text(db, 3));
        // Only "кошка" and "стол" remain, so the count is 2.
        try (Cursor cursor = db.querySql("SELECT COUNT(*) FROM word")) {
            cursor.moveToFirst();
            assertEquals(2, cursor.getInt(0));
        }
        Statement delete = db.compileStatement("DELETE FROM word WHERE text = ?");
        delete.bindString(1, "стол");
        // executeUpdateDelete returns the number of rows removed, here the single "стол" row.
        assertEquals(1, delete.executeUpdateDelete());
        db.close();
        assertFalse(db.isOpen());
    }

    @Test
    public void migratesUpAndRefusesToGoDown() {
        // Creating the file at version 1 first means the next open finds an older schema.
        open(1).close();
        events.clear();

        Database db = open(2);
        // the migration reopens the database, so onOpen runs once, after it
        assertEquals(List.of("configure", "upgrade 1->2", "configure", "open"), events);
        try (Cursor cursor = db.querySql("SELECT count FROM word")) {
            // No rows are stored in this test, so the count is 0; the query running at all shows
            // that the upgrade added the count column.
            assertEquals(0, cursor.getCount());
        }
        db.close();

        // Once the file is at version 2, opening it at version 1 throws SQLiteException.
        assertThrows(SQLiteException.class, () -> open(1));
    }
}
