package com.alibaba.android.immersion.jsbridge;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImmersionJSBridgeServiceTest {

    private boolean succeeded;

    /** The bridge finds the immersion plugin through the manifest's bridge service; the plugin answers its own action only. */
    @Test
    public void thePageReachesThePluginThroughTheService() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = WVPluginManager.createPlugin("WVImmersionPlugin", page);
        assertTrue(plugin instanceof ImmersionPlugin);
        assertTrue(plugin.execute("openImmersion", "{\"id\":\"1\"}", new WVCallBackContext((ok, result) -> succeeded = ok)));
        assertTrue(succeeded);
        assertFalse(plugin.execute("close", "{}", null));
        assertNull(WVPluginManager.createPlugin("WVNoSuchPlugin", page));
    }
}
