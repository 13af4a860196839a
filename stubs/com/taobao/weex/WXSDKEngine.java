// Stand-in for com.taobao.weex.WXSDKEngine: the Weex engine's start state; no engine runs here, so it reports not started
package com.taobao.weex;

public class WXSDKEngine {

    private static volatile boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }
}
