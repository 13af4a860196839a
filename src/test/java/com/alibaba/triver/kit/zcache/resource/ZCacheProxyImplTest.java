package com.alibaba.triver.kit.zcache.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Bundle;

import com.taobao.zcachecorewrapper.model.Error;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kit's ZCache extension: a mini-app pack's folder from this process's cache core, and a pack update waited for. */
@RunWith(RobolectricTestRunner.class)
public class ZCacheProxyImplTest {
    private Application app;

    @Before
    public void freshCore() throws Exception {
        // The cache core is a static made once per process: make it again for this test's application.
        Field core = com.taobao.zcache.ZCacheProxyImpl.class.getDeclaredField("cacheCore");
        core.setAccessible(true);
        core.set(null, null);
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void anInstalledPackIsFoundAndAnUpdateWithNoPackServerFails() {
        ZCacheProxyImpl proxy = new ZCacheProxyImpl();
        Bundle notStarted = proxy.updatePack("shop", "{\"v\":\"1\"}", 6);
        assertEquals("shop", notStarted.getString("packName"));
        assertEquals(1, ((Error) notStarted.getSerializable("error")).errCode);

        com.taobao.zcache.ZCacheProxyImpl.init(app);
        File shop = new File(new File(app.getFilesDir(), "zcache"), "shop");
        shop.mkdirs();
        assertEquals(shop.getPath(), proxy.getMiniAppFilePath("shop", "{\"v\":\"1\"}"));
        assertNull(proxy.getMiniAppFilePath("gone", "{\"v\":\"1\"}"));

        Bundle update = proxy.updatePack("shop", "{\"v\":\"2\"}", 6);
        Error error = (Error) update.getSerializable("error");
        assertEquals("shop", update.getString("packName"));
        assertEquals(1, error.errCode);
        assertEquals("no pack server", error.errMsg);
    }
}
