package com.taobao.taopai.business.music.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The download cache's index (FileCacheManager looks a url up in it before downloading): a
 * recorded file is found by its url, and past the size limit the least recently used files go.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCacheDbTest {

    private static File file(File dir, String name, int size) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    @Test
    public void aRecordedFileIsFoundByItsUrlAndTheLeastRecentlyUsedGoPastTheLimit() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = context.getCacheDir();
        FileCacheDb db = new FileCacheDb(context, dir, "cache_test_db", 250);
        db.init();
        assertNull(db.get("http://music.example/a.mp3"));

        File a = file(dir, "a.mp3", 100);
        db.put("http://music.example/a.mp3", a);
        Thread.sleep(5);
        File b = file(dir, "b.mp3", 100);
        db.put("http://music.example/b.mp3", b);
        Thread.sleep(5);
        FileCacheDb.CacheEntry hit = db.get("http://music.example/a.mp3");
        assertEquals("http://music.example/a.mp3", hit.tag);
        assertEquals(a.getAbsolutePath(), hit.file.getAbsolutePath());
        Thread.sleep(5);

        db.put("http://music.example/c.mp3", file(dir, "c.mp3", 100));
        assertNull(db.get("http://music.example/b.mp3"));
        assertFalse(b.exists());
        assertTrue(a.exists());
    }
}
