package com.taobao.android.cmykit.pha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.taobao.windvane.jsbridge.n;

import com.taobao.android.cmykit.pha.jsbridge.TBPHAJSBridge;
import com.taobao.android.cmykit.pha.widget.TBPullRefreshLayout;
import com.taobao.pha.core.PhaEnvironment;
import com.taobao.pha.core.PhaSdk;
import com.taobao.pha.core.model.PageModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The community kit's PHA start: the environment is built with the app's adapters (assets through
 * ZCache, storage, pull refresh) and the PHA bridge plugin is registered; a second start changes
 * nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class PhaInitializerTest {

    @Test
    public void initPhaBuildsTheEnvironmentOnce() {
        Application app = RuntimeEnvironment.getApplication();
        PhaInitializer.initPha(app, null);

        assertTrue(PhaSdk.isInitialized());
        PhaEnvironment environment = PhaSdk.getAdapter();
        assertTrue(environment.getHostHelper() instanceof ZCacheAssetsHandler);
        assertEquals("", environment.getHostHelper().getScript());
        assertTrue(environment.getPullRefreshFactory().createLayout(app, new PageModel()) instanceof TBPullRefreshLayout);
        assertTrue(environment.getResourceLoader().getStorage("https://m.shop.example/") instanceof AvfsPhaStorage);
        assertEquals(TBPHAJSBridge.class, n.a("PHABridge"));

        PhaInitializer.initPha(app, null);
        assertTrue(environment == PhaSdk.getAdapter());
    }
}
