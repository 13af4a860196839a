// Stand-in for the mini-app engine's helper (com.alibaba.ariver.engine.api.EngineUtils): an event sent to a page's render (no render engine is rebuilt, so none is delivered) and the mark the engine adds to a web view's user agent.
package com.alibaba.ariver.engine.api;

import com.alibaba.fastjson.JSONObject;

public class EngineUtils {
    /** The answer of the page's render to an event. */
    public interface SendToRenderCallback {
        void onCallBack(JSONObject data);
    }

    public static void sendToRender(Render render, String event, JSONObject data, SendToRenderCallback callback) {
    }

    /** What the engine adds to a web view's user agent. */
    public static String getUserAgentSuffix() {
        return "MiniApp";
    }
}
