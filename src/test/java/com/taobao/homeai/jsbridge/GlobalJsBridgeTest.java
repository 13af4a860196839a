package com.taobao.homeai.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.media.StateHub;

@RunWith(RobolectricTestRunner.class)
public class GlobalJsBridgeTest {

    @Test
    public void sendH5BroadCastReachesNativeReceiversAndState() {
        Context context = RuntimeEnvironment.getApplication();
        WVPluginManager.registerPlugin(GlobalJsBridge.JS_BRIDGE_NAME, GlobalJsBridge.class);
        WVApiPlugin plugin = WVPluginManager.createPlugin(GlobalJsBridge.JS_BRIDGE_NAME, context);
        assertNotNull(plugin);

        final List<Intent> received = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("like"));

        final List<Boolean> results = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((success, result) -> results.add(success));
        assertTrue(plugin.execute("sendH5BroadCast",
                "{\"scene\":\"feed\",\"action\":\"like\",\"data\":{\"id\":1},\"sendNative\":true}", callback));
        ShadowLooper.idleMainLooper();

        assertEquals(1, received.size());
        assertEquals("feed", received.get(0).getStringExtra("scene"));
        assertEquals("{\"id\":1}", received.get(0).getStringExtra("data"));
        assertNotNull(StateHub.getInstance().getState("namespace_pha", "like"));
        assertTrue(results.isEmpty());
    }

    @Test
    public void sendH5BroadCastWithoutActionOrDataAnswersError() {
        GlobalJsBridge bridge = new GlobalJsBridge();
        bridge.initialize(RuntimeEnvironment.getApplication());
        final List<String> errors = new ArrayList<>();
        WVCallBackContext callback = new WVCallBackContext((success, result) -> {
            if (!success) {
                errors.add(result);
            }
        });
        assertFalse(bridge.execute("sendH5BroadCast", "{\"data\":{\"id\":1}}", callback));
        assertFalse(bridge.execute("sendH5BroadCast", "{\"action\":\"like\"}", callback));
        assertEquals(2, errors.size());
        assertEquals("action is empty", errors.get(0));
    }
}
