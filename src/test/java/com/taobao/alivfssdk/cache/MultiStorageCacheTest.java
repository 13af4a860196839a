package com.taobao.alivfssdk.cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taobao.alivfssdk.fresco.common.file.a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MultiStorageCacheTest {

    private static File dir(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    private static String read(InputStream in) throws Exception {
        byte[] bytes = new byte[64];
        int count = in.read(bytes);
        in.close();
        return new String(bytes, 0, count, StandardCharsets.UTF_8);
    }

    /**
     * The file storage keeps objects under a key and sub-keys, read back by a later cache of the
     * same folder; a null value removes; streams are kept beside; destroy deletes the folder.
     */
    @Test
    public void fileStorageKeepsObjectsOnDisk() throws Exception {
        File dir = dir("files-module");
        Cache storage = new MultiStorageCache("m", dir).getFileStorage();
        assertTrue(storage.put("user", new ArrayList<>(Arrays.asList("a", "b"))));
        assertTrue(storage.putObject("user", "age", 7, 0));
        assertTrue(storage.putObject("user", "name", "x", 0));
        assertTrue(storage.putStream("page", new ByteArrayInputStream("<html>".getBytes(StandardCharsets.UTF_8))));
        assertNull(storage.get("missing"));
        assertEquals(-1L, storage.getSize("missing", null));

        MultiStorageCache again = new MultiStorageCache("m", dir).setClassLoader(getClass().getClassLoader());
        Cache reread = again.getFileStorage();
        assertEquals(Arrays.asList("a", "b"), reread.get("user"));
        assertEquals(Integer.valueOf(7), reread.getObject("user", "age"));
        ArrayList<String> subKeys = new ArrayList<>(reread.listKeys("user"));
        Collections.sort(subKeys);
        assertEquals(Arrays.asList("age", "name"), subKeys);
        assertEquals("<html>", read(reread.getStream("page")));
        assertEquals(6L, reread.getSize("page", null));

        assertTrue(reread.putObject("user", "age", null, 0));
        assertFalse(reread.hasEntry("user", "age"));
        assertTrue(reread.contains("user"));
        again.destroy();
        assertFalse(dir.exists());
    }

    /**
     * With a memory tier, a written entry is read back from memory once its file is gone, and a
     * remove drops both; without a folder every storage keeps nothing.
     */
    @Test
    public void memoryTierAndNoFolder() throws Exception {
        File dir = dir("memory-module");
        CacheConfig2 config = CacheConfig2.defaults();
        config.fileSize = 4096;
        MultiStorageCache module = new MultiStorageCache("mem", dir).setConfig(config);
        Cache storage = module.getFileStorage();
        assertTrue(storage.put("k", "cached"));
        a.a(new File(dir, "files"));
        assertEquals("cached", storage.get("k"));
        assertFalse(storage.contains("k"));
        storage.remove("k");
        assertNull(storage.get("k"));

        MultiStorageCache none = new MultiStorageCache("none", null);
        assertFalse(none.getFileStorage().put("k", "v"));
        assertNull(none.getSqlStorage().get("k"));
        assertTrue(none.getStorage(true) instanceof NullCache);
    }

    /** A cache without a folder still keeps nothing after it is closed. */
    @Test
    public void noFolderKeepsNothingAfterClose() throws Exception {
        MultiStorageCache none = new MultiStorageCache("none", null);
        none.close();
        assertTrue(none.getFileStorage() instanceof NullCache);
        assertTrue(none.getSqlStorage() instanceof NullCache);
    }

    /** A storage over its size limit drops the least recently used entries first. */
    @Test
    public void storageOverItsLimitDropsOldestUsed() throws Exception {
        CacheConfig2 config = CacheConfig2.defaults();
        config.expiry = 2500;
        Cache storage = new MultiStorageCache("small", dir("small-module")).setConfig(config).getFileStorage();
        storage.put("first", new byte[1000]);
        Thread.sleep(20);
        storage.put("second", new byte[1000]);
        Thread.sleep(20);
        assertArrayEquals(new byte[1000], storage.get("first"));
        Thread.sleep(20);
        storage.put("third", new byte[1000]);
        assertTrue(storage.contains("first"));
        assertFalse(storage.contains("second"));
        assertTrue(storage.contains("third"));
    }

    /**
     * The SQL storages keep entries in the module's database, the encrypted one apart from the
     * plain one; a put queued asynchronously reports its result; clearAll empties a storage.
     */
    @Test
    public void sqlStoragesKeepEntriesApart() throws Exception {
        File dir = dir("sql-module");
        MultiStorageCache module = new MultiStorageCache("sql", dir);
        Cache plain = module.getSqlStorage();
        Cache encrypted = module.getStorage(true);
        assertTrue(plain.put("k", "plain"));
        assertTrue(encrypted.put("k", "secret"));
        assertTrue(plain.putObject("k", "sub", 1L, 0));
        assertEquals("plain", plain.get("k"));
        assertEquals("secret", encrypted.get("k"));
        assertEquals(Collections.singletonList("sub"), plain.listKeys("k"));

        final CountDownLatch done = new CountDownLatch(1);
        final boolean[] result = new boolean[1];
        plain.putAsync("later", "value", new Cache.PutCallback() {
            @Override
            public void onPut(String key, boolean success) {
                result[0] = success;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(result[0]);
        module.close();

        Cache reopened = new MultiStorageCache("sql", dir).getSqlStorage();
        assertEquals("value", reopened.get("later"));
        assertTrue(reopened.clearAll());
        assertNull(reopened.get("k"));
        assertEquals("secret", new MultiStorageCache("sql", dir).getStorage(true).get("k"));
    }

    /** An asynchronous remove and clear each tell their callback whether they went through. */
    @Test
    public void asyncRemoveAndClearTellTheirCallbacks() throws Exception {
        Cache storage = new MultiStorageCache("async", dir("async-module")).getFileStorage();
        assertTrue(storage.put("k", "v"));
        final CountDownLatch done = new CountDownLatch(2);
        final boolean[] results = new boolean[2];
        storage.removeAsync("k", new Cache.RemoveCallback() {
            @Override
            public void onRemove(String key, boolean success) {
                results[0] = success && "k".equals(key);
                done.countDown();
            }
        });
        storage.clearAsync(new Cache.ClearCallback() {
            @Override
            public void onClear(boolean success) {
                results[1] = success;
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue(results[0]);
        assertTrue(results[1]);
        assertFalse(storage.contains("k"));
    }
}
