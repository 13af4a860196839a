/*
 * JS-bridge handler that answers only the "prefetch" action. It reads pack names from the keys of
 * the JSON object in params and passes them to the prefetch method of the cache core. Any other
 * action returns false and is left unhandled here.
 */
package com.taobao.zcache;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.o;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.zcache.core.IZCacheCore;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ZCacheAPI extends android.taobao.windvane.jsbridge.c {

    public static transient volatile IpChange $ipChange;

    @Override
    public boolean execute(String action, String params, WVCallBackContext callbackContext) {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("execute.(Ljava/lang/String;Ljava/lang/String;Landroid/taobao/windvane/jsbridge/WVCallBackContext;)Z",
                    new Object[]{this, action, params, callbackContext});
        }

        // Returns true for prefetch both when the core is missing, which is reported as an error,
        // and after prefetch, which is reported as success.
        if(TextUtils.equals(action, "prefetch")) {
            IZCacheCore cacheCore = ZCacheProxyImpl.getCacheCore();
            o result = new o();
            if(cacheCore == null) {
                callbackContext.error(result);
            } else {
                // Only the keys are used and the values are ignored: params {"p1":1,"p2":true}
                // gives the names p1 and p2.
                ArrayList<String> packNames = new ArrayList<>();
                // If params is not a valid JSON object, the list stays empty, yet prefetch is
                // still called with it and success is still reported.
                try {
                    JSONObject jp = new JSONObject(params);
                    Iterator<String> iterator = jp.keys();
                    while (iterator.hasNext()) {
                        packNames.add(iterator.next());
                    }
                } catch (JSONException e) {
                    // do nothing.
                }
                cacheCore.prefetch(packNames);
                // Success is sent as soon as prefetch returns, with a fresh o that holds no data.
                callbackContext.success(result);
            }
            return true;
        }
        return false;
    }

    public static Object ipc$super(ZCacheAPI api, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/zcache/ZCacheAPI"));
    }
}
