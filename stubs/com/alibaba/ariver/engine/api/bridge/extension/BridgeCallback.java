// Stand-in for the mini-app engine's bridge callback (com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback): answers a page's bridge call with data or a response code.
package com.alibaba.ariver.engine.api.bridge.extension;

import com.alibaba.fastjson.JSONObject;

public interface BridgeCallback {
    void sendJSONResponse(JSONObject data);

    /** The same; keep says whether the page's callback stays for later answers. */
    void sendJSONResponse(JSONObject data, boolean keep);

    void sendBridgeResponse(BridgeResponse response);
}
