/*
 * Holds a UccBridgeExtension with a JSON object and a BridgeCallback, all final and fixed by the
 * constructor; unlike the sibling holder, it carries no ApiContext and defines no behavior.
 */
package com.alibaba.triver.alibaba.api.ucc;

import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

public class UccBridgeExtension$3 {
    public static transient volatile IpChange $ipChange;
    public final UccBridgeExtension extension;
    public final JSONObject jsonObject;
    public final BridgeCallback callback;

    public UccBridgeExtension$3(UccBridgeExtension extension, JSONObject jsonObject, BridgeCallback callback) {
        this.extension = extension;
        this.jsonObject = jsonObject;
        this.callback = callback;
    }
}
