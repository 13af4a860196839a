/*
 * Sends a Payload back to a WindVane JS bridge call as a success reply. The payload's JSON text
 * from Payload.toJson is parsed into an org.json object and attached to a new result m, after a()
 * is called on it. The callback's success receives that result.
 */
package app.core;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.m;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

public class WvCallbacks {

    public static transient volatile IpChange $ipChange;

    public static void replySuccess(WVCallBackContext callback, Payload payload) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/taobao/windvane/jsbridge/WVCallBackContext;Ltb/eny;)V", new Object[]{callback, payload});
            return;
        }
        m result = new m();
        result.a();
        try {
            // If the text fails to parse, the error is logged under the "WVUtils" tag and
            // execution continues.
            result.a(new JSONObject(payload.toJson()));
        } catch (JSONException e) {
            WopcLogger.error("WVUtils", "callWVOnSuccess error ", e);
        }
        // Success is reported even when parsing failed, with the result as it stood before the
        // attach.
        callback.success(result);
    }
}
