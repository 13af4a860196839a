package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.prefetchx.core.jsmodule.JSModulePojo;
import com.taobao.alivfssdk.cache.AVFSCacheManager;
import com.taobao.alivfssdk.cache.Cache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import app.media.JSModuleCache;

@RunWith(RobolectricTestRunner.class)
public class PageAndModuleCacheTest {

    /** Waits for the writes queued before it on the caches' serial executor. */
    private static void drain(String module) throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        AVFSCacheManager.getInstance().cacheForModule(module).getFileStorage()
                .putAsync("drain", "", new Cache.PutCallback() {
                    @Override
                    public void onPut(String key, boolean success) {
                        done.countDown();
                    }
                });
        assertTrue(done.await(10, TimeUnit.SECONDS));
    }

    /**
     * The Weex page cache keeps strings, bytes and objects in the module "aliweex.cache"; an
     * entry with no identifier is not written, a missing one reads null, clear removes.
     */
    @Test
    public void pageCacheKeepsEntriesInItsModule() throws Exception {
        AlivfsPageCache cache = new AlivfsPageCache();
        cache.initCache();
        cache.putString("page", "<div/>");
        cache.putBytes("bytes", "abc".getBytes());
        cache.putString("", "lost");
        cache.putObject("obj", 42);
        drain("aliweex.cache");

        assertEquals("<div/>", cache.getString("page"));
        assertEquals("abc", cache.getString("bytes"));
        assertEquals(42, cache.getObject("obj"));
        assertNull(cache.getString(""));
        assertNull(cache.getString("missing"));

        cache.clear("page");
        drain("aliweex.cache");
        assertNull(cache.getString("page"));
    }

    /** The disk page cache keeps its entries in the app's own cache folder, not on shared storage. */
    @Test
    public void diskPageCacheKeepsEntriesInTheAppsCacheDir() {
        PackageCache cache = new PackageCache(RuntimeEnvironment.getApplication());
        cache.initCache();
        cache.putObject("obj", 42);

        assertEquals(42, cache.getObject("obj"));
        assertTrue(new File(RuntimeEnvironment.getApplication().getCacheDir(), "pageres/obj.0").exists());
    }

    /** Both PrefetchX module stores keep a JS module in the PrefetchX cache until it is removed. */
    @Test
    public void jsModuleStoresKeepModules() throws Exception {
        JSModulePojo pojo = new JSModulePojo();
        FileJSModuleStore store = new FileJSModuleStore();
        store.saveModule("m1", pojo);
        drain("PrefetchX");
        assertTrue(store.loadModule("m1") instanceof JSModulePojo);
        JSModuleCache other = new JSModuleCache();
        assertTrue(other.getModule("m1") instanceof JSModulePojo);
        other.removeModule("m1");
        assertNull(store.loadModule("m1"));
    }
}
