package com.taobao.phenix.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.LogUtil;
import app.core.Logger4;

@RunWith(RobolectricTestRunner.class)
public class HotEndLruCacheTest {

    @After
    public void tearDown() {
        LogUtil.setLogger(null);
    }

    @Test
    public void theOldestEntryNotVisitedAgainIsEvictedFirst() {
        HotEndLruCache<String, String> cache = new HotEndLruCache<>(3, 0.5f);
        cache.put(0, "a", "A");
        cache.put(0, "b", "B");
        cache.put(0, "c", "C");
        assertEquals("A", cache.get("a"));

        cache.put(0, "d", "D");
        assertTrue(cache.contains("a"));
        assertFalse(cache.contains("b"));
        assertTrue(cache.contains("c"));
        assertTrue(cache.contains("d"));
        assertEquals(3, cache.weight());

        cache.put(0, "c", "C2");
        assertEquals(3, cache.size());
        assertEquals("C2", cache.get("c"));
        assertEquals("C2", cache.remove("c"));
        assertNull(cache.get("c"));
    }

    @Test
    public void entriesAreWeighedBySizeAndTheStatsShowKilobytes() {
        HotEndLruCache<String, Integer> cache = new HotEndLruCache<String, Integer>(8192, 0.5f) {
            @Override
            public int sizeOf(Integer value) {
                return value;
            }
        };
        assertFalse(cache.put(0, "huge", 10000));
        assertTrue(cache.put(0, "x", 3072));
        assertTrue(cache.put(0, "y", 3072));
        assertTrue(cache.put(0, "z", 3072));
        assertFalse(cache.contains("x"));
        assertEquals(6144, cache.weight());

        final List<String> logged = new ArrayList<>();
        LogUtil.setLogger(new Logger4() {
            @Override
            public boolean isLoggable(int logLevel) {
                return true;
            }

            @Override
            public void verbose(String tag, String msg) {
            }

            @Override
            public void debug(String tag, String msg) {
                logged.add(tag + " " + msg);
            }

            @Override
            public void info(String tag, String msg) {
            }

            @Override
            public void warn(String tag, String msg) {
            }

            @Override
            public void error(String tag, String msg) {
            }
        });
        cache.logStats("Phenix");
        assertEquals(1, logged.size());
        assertTrue(logged.get(0), logged.get(0).startsWith("Phenix 6K("));
        assertTrue(logged.get(0), logged.get(0).contains(")/8K, pre-evicted:"));
        assertTrue(logged.get(0), logged.get(0).endsWith("count:2, hits:0, misses:0, evicts:1"));
    }
}
