package com.tmall.wireless.spatial.windvane;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SpatialServiceTest {

    /** The declared spatial service gives a page its "Spatial" bridge, which takes no action of a page. */
    @Test
    public void theServiceGivesTheSpatialBridge() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        assertTrue(app.getPackageManager().resolveService(new android.content.Intent(app, SpatialService.class), 0) != null);
        WVApiPlugin spatial = WVPluginManager.createPlugin("Spatial", app);
        assertTrue(spatial instanceof CropWindow);
        assertFalse(spatial.execute("getLocation", "{}", new WVCallBackContext((ok, result) -> { })));
    }
}
