/*
 * Holds a UccBridgeExtension together with a JSON object, an ApiContext and a BridgeCallback, all
 * final and set once by the constructor; it has no behavior beyond the static $ipChange field.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class UccBridgeExtension$2 {
    public static transient volatile IpChange $ipChange;
    public final UccBridgeExtension extension;
    public final JSONObject jsonObject;
    public final ApiContext apiContext;
    public final BridgeCallback callback;

    /**
     * Arguments are stored as given, with no null checks or copying.
     */
    public UccBridgeExtension$2(UccBridgeExtension extension, JSONObject jsonObject, ApiContext apiContext, BridgeCallback callback) {
        this.extension = extension;
        this.jsonObject = jsonObject;
        this.apiContext = apiContext;
        this.callback = callback;
    }
}
