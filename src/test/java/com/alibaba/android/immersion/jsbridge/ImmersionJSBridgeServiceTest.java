package com.alibaba.android.immersion.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.android.immersion.activity.IHomeImageViewerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The declared bridge service hands pages the immersion plugin, whose call opens the image viewer. */
@RunWith(RobolectricTestRunner.class)
public class ImmersionJSBridgeServiceTest {

    @Test
    public void aPageOpensTheViewerThroughThePlugin() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(ImmersionPlugin.class, new ImmersionJSBridgeService().getBridgeClass("WVImmersionPlugin"));
        WVApiPlugin plugin = WVPluginManager.createPlugin("WVImmersionPlugin", app);
        assertTrue(plugin instanceof ImmersionPlugin);
        assertFalse(plugin.execute("other", "{}", null));
        assertNull(shadowOf(app).getNextStartedActivity());

        String params = "{\"data\":[{\"url\":\"https://img.example/0.jpg\"}]}";
        assertTrue(plugin.execute("openImmersion", params, null));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(IHomeImageViewerActivity.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertEquals(params, intent.getStringExtra("mediaParam"));
    }
}
