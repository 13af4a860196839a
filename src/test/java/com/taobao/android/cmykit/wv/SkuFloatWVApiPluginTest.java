package com.taobao.android.cmykit.wv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.android.launcher.biz.launcher.InitIHomeCmyKitTask;
import com.taobao.tao.sku.view.MainSkuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;


/**
 * The community kit's start (the launch job InitIHomeCmyKit's task) registers the SKU float layer's
 * bridge ("SkuFloatLayer"); a page's show opens the SKU screen for the item, buy-only.
 */
@RunWith(RobolectricTestRunner.class)
public class SkuFloatWVApiPluginTest {

    @Test
    public void theLaunchRegistersThePluginWhoseShowOpensTheSkuScreen() {
        Application app = RuntimeEnvironment.getApplication();
        new InitIHomeCmyKitTask("InitIHomeCmyKit").execute(app, new HashMap<String, Object>());
        WVApiPlugin plugin = WVPluginManager.createPlugin("SkuFloatLayer", app);
        assertTrue(plugin instanceof SkuFloatWVApiPlugin);
        plugin.initialize(app, new WVUCWebView(app));
        WVCallBackContext callback = new WVCallBackContext((ok, result) -> { });

        assertTrue(plugin.execute("show", "{\"itemId\":\"100\"}", callback));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainSkuActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("100", started.getStringExtra("id"));
        assertEquals("bottombar_style_buyonly", started.getStringExtra("bottom_bar_style"));

        assertFalse(plugin.execute("hide", "{}", callback));
        // A show without parameters is handled, not a crash.
        assertTrue(plugin.execute("show", "", callback));
    }
}
