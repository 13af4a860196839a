package com.alibaba.wireless.aliprivacyext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.wireless.aliprivacyext.plugins.ApWeexModule;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.weex.WXSDKEngine;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyInitTest {

    private boolean ok;
    private String reply;

    private JSONObject call(WVApiPlugin plugin, String action, String params) throws Exception {
        reply = null;
        assertTrue(plugin.execute(action, params, new WVCallBackContext((success, result) -> {
            ok = success;
            reply = result;
        })));
        assertNotNull("the plugin answered", reply);
        return new JSONObject(reply);
    }

    /** The job sets the engine up and registers its web plugin and Weex module, which answer pages. */
    @Test
    public void theJobRegistersThePluginsThatAnswerPages() throws Exception {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitAliPrivacy")).execute();
        assertEquals(ApWeexModule.class, WXSDKEngine.getModule("privacyManager"));
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = WVPluginManager.createPlugin("WVPrivacyManager", page);
        assertNotNull(plugin);

        JSONObject status = call(plugin, "requestAuthStatus", "{\"type\":\"camera\"}");
        assertTrue(ok);
        assertEquals("HY_SUCCESS", status.getString("ret"));
        assertEquals("a permission the app does not declare is unknown", -1, status.getInt("status"));

        JSONObject unknownType = call(plugin, "requestAuthStatus", "{\"type\":\"nfc\"}");
        assertFalse(ok);
        assertEquals("HY_PARAM_ERR", unknownType.getString("ret"));

        JSONObject settings = call(plugin, "openAuthSettings", "{\"type\":\"camera\"}");
        assertTrue(ok);
        assertEquals("HY_SUCCESS", settings.getString("ret"));
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(page).getNextStartedActivityForResult().intent.getAction());
    }
}
