package com.taobao.homeai.jsbridge;

import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.homeai.jsbridge.pha.GlobalJsBridge;
import com.taobao.homeai.jsbridge.sync.NativeSyncManager;
import com.taobao.homeai.jsbridge.sync.SyncJsBridge;
import com.taobao.homeai.jsbridge.weex.IHomeWeexJsBridge;

/**
 * Registers the app's own JS-bridge plugins with WindVane, once, when the home screen starts.
 * Plugins that name themselves are registered under that name, the rest under their class name.
 * The native side of the state sync starts with them, so that pages hear of native changes.
 */
public class JsBridgeInitializer {

    private static boolean inited;

    public static synchronized void init() {
        if (inited) {
            return;
        }
        inited = true;
        WVPluginManager.registerPlugin(IHomeWeexJsBridge.IHOME_JS_BRIDGE, IHomeWeexJsBridge.class);
        WVPluginManager.registerPlugin(GlobalJsBridge.JS_BRIDGE_NAME, GlobalJsBridge.class);
        WVPluginManager.registerPlugin("SyncJsBridge", SyncJsBridge.class);
        WVPluginManager.registerPlugin("IHomeLoginJsBridge", IHomeLoginJsBridge.class);
        WVPluginManager.registerPlugin("LoginPlugin", LoginPlugin.class);
        WVPluginManager.registerPlugin("IHomeScreenshot", IHomeScreenshot.class);
        WVPluginManager.registerPlugin("LTScreen", LTScreen.class);
        NativeSyncManager.getInstance().register();
    }
}
