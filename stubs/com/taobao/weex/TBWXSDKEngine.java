// Stand-in for the Weex engine's starter (com.taobao.weex.TBWXSDKEngine): no Weex engine is built here, so starting one fails and WXSDKEngine stays not started.
package com.taobao.weex;

public class TBWXSDKEngine {
    public static void initSDKEngine() {
        throw new UnsupportedOperationException("no Weex engine on this host");
    }
}
