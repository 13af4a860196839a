package com.taobao.android.alivfsdb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AliDBTest {

    private static AliDB open(String name) throws AliDBException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "db/" + name);
        return AliDB.create(file.getPath(), 1, null, null);
    }

    /** Statements go through the scheduler to the pooled connection; a query's connection comes back when its cursor closes. */
    @Test
    public void updatesAndQueriesRunOnThePool() throws Exception {
        AliDB db = open("plain.db");
        assertEquals(1, db.getDbConnectionCount());
        assertNull(db.execUpdate("CREATE TABLE t (id INTEGER, name TEXT)").error);
        DBResult inserted = db.execUpdate("INSERT INTO t VALUES (?, ?)", new Object[]{7, "seven"});
        assertNull(inserted.error);
        assertEquals(1, inserted.rowCount);

        DBResult rows = db.execQuery("SELECT id, name FROM t WHERE id = ?", new Object[]{7});
        assertTrue(rows.cursor.moveToNext());
        assertEquals(7L, rows.cursor.getLong(0));
        assertEquals("seven", rows.cursor.getString(1));
        assertFalse(rows.cursor.moveToNext());
        rows.cursor.close();

        // The next statement only runs once the query's connection is back in the pool.
        assertTrue(db.execUpdate("DELETE FROM t").error == null);
        DBResult bad = db.execQuery("SELECT * FROM missing");
        assertTrue(bad.error != null);
        assertEquals(0, db.closeConnections());
        assertEquals(-9, db.execUpdate("DELETE FROM t").error.errorCode);
    }

    /** An extension handler turns its key into SQL and the rows into a value; "sql" and unknown handlers are refused. */
    @Test
    public void extensionHandlersAnswerThroughTheirCallback() throws Exception {
        AliDB db = open("ext.db");
        db.execBatchUpdate("CREATE TABLE t (id INTEGER); INSERT INTO t VALUES (1); INSERT INTO t VALUES (2);");
        SqlHandler count = new SqlHandler() {
            @Override
            public KeyValue prepare(String table) {
                KeyValue kv = new KeyValue();
                kv.key = "SELECT count(*) FROM " + table;
                return kv;
            }

            @Override
            public Object process(DBResult result, Object ext) {
                result.cursor.moveToNext();
                long n = result.cursor.getLong(0);
                result.cursor.close();
                return n;
            }
        };
        assertEquals(-2, db.setSQLExtProcessor("SQL", count));
        assertEquals(0, db.setSQLExtProcessor("count", count));

        ObjectResult counted = db.execQueryExt("count", "t");
        assertNull(counted.error);
        assertEquals(2L, counted.value);
        assertEquals(-10, db.execQueryExt("unknown", "t").error.errorCode);
    }
}
