// Stand-in for the web container's built-in JS-API setup (android.taobao.windvane.jsbridge.api, short name d): registers the built-in plugins that stand here (WVScreen).
package android.taobao.windvane.jsbridge.api;

import android.taobao.windvane.jsbridge.WVPluginManager;

public class d {
    public static void a() {
        WVPluginManager.registerPlugin("WVScreen", WVScreen.class);
    }
}
