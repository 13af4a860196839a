package com.taobao.taobaoavsdk.spancache.library.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import com.taobao.taobaoavsdk.spancache.library.CacheErrorCode;
import com.taobao.taobaoavsdk.spancache.library.ProxyCacheException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The video span cache: bytes kept per key under the cache dir, their meta row, and the evictor. */
@RunWith(RobolectricTestRunner.class)
// the database helper is a process-wide singleton holding the first context: its own sandbox
@Config(instrumentedPackages = "com.taobao.taobaoavsdk.spancache")
public class SpanCacheTest {

    @Test
    public void appendedBytesReadBackAndACompleteFileIsClosedForAppends() throws Exception {
        File dir = Files.createTempDirectory("span").toFile();
        SpanCacheDatabaseHelper db = SpanCacheDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        List<File> touched = new ArrayList<>();
        CacheEvictor evictor = new SpanFileEvictor() {
            @Override
            public boolean isUnderLimit(long size, int count) {
                return true;
            }

            @Override
            public void touch(SpanFile spanFile) {
                touched.add(dir);
            }
        };
        FileSpanCache cache = new FileSpanCache(dir, "video1", evictor, new SpanMetaManager(db));
        cache.setFileSize(10);
        assertEquals(10, cache.getFileSize());
        assertEquals(-1, cache.read(new byte[4], 0, 4));

        cache.append(new byte[]{1, 2, 3, 4, 5, 6}, 6);
        byte[] buf = new byte[8];
        assertEquals(4, cache.read(buf, 2, 8));
        assertArrayEquals(new byte[]{3, 4, 5, 6}, Arrays.copyOf(buf, 4));
        assertEquals(6, cache.getValidSize());
        assertTrue(cache.isRangeCached(0, 6));
        assertFalse(cache.isRangeCached(4, 4));
        assertFalse(cache.isSpanCached(0));
        cache.close();
        assertFalse(cache.isCompleted());

        cache.append(new byte[]{7, 8, 9, 10}, 4);
        assertTrue(cache.isSpanCached(0));
        cache.close();
        assertTrue(cache.isCompleted());
        assertEquals(2, touched.size());
        try {
            cache.append(new byte[]{11}, 1);
            fail();
        } catch (ProxyCacheException e) {
            assertEquals(CacheErrorCode.SPAN_COMPLETE_APPEND, e.getErrorCode());
        }

        Cursor row = db.getDatabase().query(SpanCacheDatabaseHelper.TABLE_NAME, null, "cachekey=?",
                new String[]{"video1"}, null, null, null);
        assertTrue(row.moveToFirst());
        assertEquals(SpanMetaStatus.COMPLETE.getValue(), row.getInt(row.getColumnIndex("status")));
        assertEquals(10, row.getInt(row.getColumnIndex("validsize")));
        assertEquals("0-10-10", row.getString(row.getColumnIndex("fragments")));
        row.close();

        FileSpanCache partial = new FileSpanCache(dir, "video2", evictor, new SpanMetaManager(db));
        partial.setFileSize(100);
        partial.append(new byte[]{1, 2}, 2);
        partial.clearCache();
        assertEquals(0, partial.getValidSize());
        assertEquals(-1, partial.read(buf, 0, 2));
    }

    /** A range running past the file's end counts as cached only once the bytes up to the end are. */
    @Test
    public void aRangePastTheEndIsCachedOnlyWhenItsBytesAre() throws Exception {
        File dir = Files.createTempDirectory("span").toFile();
        SpanCacheDatabaseHelper db = SpanCacheDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        CacheEvictor evictor = new SpanFileEvictor() {
            @Override
            public boolean isUnderLimit(long size, int count) {
                return true;
            }

            @Override
            public void touch(SpanFile spanFile) {
            }
        };
        FileSpanCache cache = new FileSpanCache(dir, "video3", evictor, new SpanMetaManager(db));
        cache.setFileSize(10);
        cache.append(new byte[]{1, 2, 3, 4, 5, 6}, 6);
        assertFalse(cache.isRangeCached(4, 8));

        cache.append(new byte[]{7, 8, 9, 10}, 4);
        assertTrue(cache.isRangeCached(4, 8));
    }

    @Test
    public void evictorDeletesInListOrderUntilUnderTheLimit() throws Exception {
        File dir = Files.createTempDirectory("spans").toFile();
        List<SpanFile> spans = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            File f = new File(dir, "s" + i);
            Files.write(f.toPath(), new byte[100]);
            spans.add(new SpanFile(f));
        }
        SpanFileEvictor evictor = new SpanFileEvictor() {
            @Override
            public boolean isUnderLimit(long size, int count) {
                return size <= 150;
            }

            @Override
            public void touch(SpanFile spanFile) {
            }
        };
        evictor.trimCache(spans);
        assertFalse(new File(dir, "s0").exists());
        assertFalse(new File(dir, "s1").exists());
        assertTrue(new File(dir, "s2").exists());
    }
}
