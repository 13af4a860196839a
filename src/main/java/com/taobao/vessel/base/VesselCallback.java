/*
 * Adapts three kinds of receivers (a Weex JSCallback, a WindVane WVCallBackContext or a
 * MediaNode2) behind the single JSCallback interface, so callers can report a result without
 * knowing which bridge made the request. Each constructor fills exactly one target field and
 * leaves the others null.
 */
package com.taobao.vessel.base;

import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.vessel.local.MediaNode2;
import com.taobao.vessel.utils.VesselLog;
import com.taobao.weex.bridge.JSCallback;

public class VesselCallback implements JSCallback {
    public static transient volatile IpChange $ipChange;
    private JSCallback jsCallback;
    private WVCallBackContext callbackContext;
    private MediaNode2 localCallback;

    public VesselCallback(JSCallback callback) {
        this.jsCallback = callback;
    }

    public VesselCallback(WVCallBackContext callBackContext) {
        this.callbackContext = callBackContext;
    }

    public VesselCallback(MediaNode2 localCallback) {
        this.localCallback = localCallback;
    }

    /**
     * 回调 JS / H5
     */
    @Override
    public void invoke(Object obj) {
        IpChange ipChange = $ipChange;
        // When the static $ipChange hook is set, the call and its arguments go to the hook and the
        // local body is skipped.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("invoke.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // Both targets are checked independently, but a single-argument constructor leaves only
        // one of them non-null.
        if (jsCallback != null) {
            jsCallback.invoke(obj);
        }

        if (callbackContext != null) {
            // The WindVane side receives obj as a string produced by VesselLog.stringify, not as
            // the raw object.
            callbackContext.success(VesselLog.stringify(obj));
        }
    }

    @Override
    public void invokeAndKeepAlive(Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("invokeAndKeepAlive.(Ljava/lang/Object;)V", new Object[]{this, obj});
        }
    }

}
