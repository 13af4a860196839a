package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.taobao.alivfsadapter.QueryResult;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest {

    @Test
    public void statementsWithoutArgumentsRunAndALongArgumentIsBound() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "adapter.db");
        DatabaseAdapter db = new DatabaseAdapter(file.getPath(), 1);

        assertTrue(db.execSQL("CREATE TABLE t (a INTEGER)", null));
        assertTrue(db.execSQL("INSERT INTO t VALUES (?)", new Object[] {Long.valueOf(7)}));
        QueryResult rows = db.rawQuery("SELECT a FROM t", null);

        assertTrue(rows.moveToNext());
        assertEquals(7, rows.getLong(0));
    }
}
