/*
 * Developer bridge that passes the action and params to invokeDev on the cache core and turns the
 * DevCallback reply into a response on callbackContext.
 */
package com.taobao.zcache;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.core.IZCacheCore;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheDev extends android.taobao.windvane.jsbridge.c {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, final WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z",
                    new Object[]{this, action, params, callbackContext});
        }

        // Every action is forwarded to invokeDev and true is returned at once; the outcome reaches
        // callbackContext later through finish (at once as an error when the cache core has not
        // started).
        IZCacheCore cacheCore = ZCacheProxyImpl.getCacheCore();
        if (cacheCore == null) {
            callbackContext.error(new o());
            return true;
        }
        // callbackContext is declared final so this anonymous callback can keep it and answer
        // after execute has returned.
        cacheCore.invokeDev(action, params, new IZCacheCore.DevCallback() {
            // The anonymous callback has its own hook, separate from the outer class's.
            public static transient volatile IpChange $ipChange;

            @Override
            public void finish(boolean isSuccess, String msg) {
                IpChange ipChange = $ipChange;

                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("finish.(ZLjava/lang/String;)V", new Object[]{this, new Boolean(isSuccess), msg});
                    return;
                }

                // A msg that parses as a JSON object is passed whole to a(JSONObject); any other
                // text, such as "not found", is passed to a under the key "message".
                o result = new o();
                try {
                    JSONObject jo = new JSONObject(msg);
                    result.a(jo);
                } catch (JSONException e) {
                    result.a("message", msg);
                }
                // Only isSuccess decides between success and error; msg is handled the same way in
                // both cases.
                if (isSuccess) {
                    callbackContext.success(result);
                } else {
                    callbackContext.error(result);
                }
            }
        });

        return true;
    }

    /**
     * No method name is handled here, so every call throws InstantReloadException with the name
     * and its hash.
     */
    public static Object ipc$super(ZCacheDev dev, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/zcache/ZCacheDev"));
    }
}
