/*
 * Starts the JavaScript engine if the gate allows it: Initialize returns false when EngineGate
 * reports it disabled, and otherwise returns what JSEngine2.Initialize returns for a new
 * V8EngineCallback.
 */
package com.alibaba.triver.triver_worker.v8worker;

import com.alipay.mobile.jsengine.JSEngine2;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import tb.EngineGate;

public class JSEngine implements Serializable {
    public static transient volatile IpChange $ipChange;
    public static String TAG = "jsengine";

    public static boolean Initialize() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("Initialize.()Z", new Object[0])).booleanValue() : EngineGate.isDisabled() ? false : false | JSEngine2.Initialize(new V8EngineCallback());
    }
}
