package com.taobao.message.kit.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class CacheEvictionTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private FilePathCacheObject file(String name) throws IOException {
        FilePathCacheObject o = new FilePathCacheObject();
        o.setFilePath(tmp.newFile(name).getAbsolutePath());
        return o;
    }

    private static boolean exists(FilePathCacheObject o) {
        return new File(o.getFilePath()).exists();
    }

    @Test
    public void lruEvictsTheLeastRecentlyReadAndDeletesItsFile() throws IOException {
        Cache<String, FilePathCacheObject> cache = new LRUCache<>("lru", 2);
        FilePathCacheObject a = file("a"), b = file("b"), c = file("c");
        cache.put("a", a);
        cache.put("b", b);
        cache.get("a");
        cache.put("c", c);

        assertNull(cache.get("b"));
        assertFalse(exists(b));
        assertEquals(a, cache.get("a"));
        assertTrue(exists(a) && exists(c));
    }

    @Test
    public void fifoEvictsTheFirstPutWhateverWasRead() throws IOException {
        Cache<String, FilePathCacheObject> cache = new FIFOCache<>("fifo", 2);
        FilePathCacheObject a = file("a"), b = file("b"), c = file("c");
        cache.put("a", a);
        cache.put("b", b);
        cache.get("a");
        cache.put("c", c);

        assertNull(cache.get("a"));
        assertFalse(exists(a));
        assertTrue(exists(b) && exists(c));
    }

    @Test
    public void fifoPutAgainMovesTheKeyBehindTheOthers() throws IOException {
        Cache<String, FilePathCacheObject> cache = new FIFOCache<>("fifo", 2);
        FilePathCacheObject a = file("a"), a2 = file("a2"), b = file("b"), c = file("c");
        cache.put("a", a);
        cache.put("b", b);
        cache.put("a", a2);
        cache.put("c", c);

        assertNull(cache.get("b"));
        assertEquals(a2, cache.get("a"));
        assertTrue(exists(a2) && exists(c));
    }

    @Test
    public void clearReleasesEveryValue() throws IOException {
        Cache<String, FilePathCacheObject> cache = new QuickCache<>("quick");
        FilePathCacheObject a = file("a"), b = file("b");
        cache.put("a", a);
        cache.put("b", b);
        cache.clear();

        assertNull(cache.get("a"));
        assertFalse(exists(a) || exists(b));
    }
}
