// Stand-in for the cashier SDK's plug-in manager (com.alipay.android.msp.plugin.manager.PluginManager): hands out the cashier's render engine, which is in no file here, so a call to the page is logged.
package com.alipay.android.msp.plugin.manager;

import android.util.Log;

public class PluginManager {
    private static final Render RENDER = new Render();

    public static class Render {
        public void callRender(String callbackInfo) {
            Log.i("MspRender", "callRender " + callbackInfo);
        }
    }

    public static Render getRender() {
        return RENDER;
    }
}
