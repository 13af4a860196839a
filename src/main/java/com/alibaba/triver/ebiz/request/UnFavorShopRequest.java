/*
 * Turns the reply to an UnFavorShopParam request into strings for a ResultCallback typed to String
 * and String. Each method reads the static $ipChange and, when a patch exists, forwards to its
 * ipc$dispatch with a descriptor key and the receiver and arguments. Otherwise parseResponse calls
 * parseDataString, which re-serialises the body's "data" object to JSON text, and parseData calls
 * extractString, which returns null.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class UnFavorShopRequest extends ProxyRequest2 {
    /**
     * Static so a single patch covers all instances; volatile so every thread sees it as soon as
     * it is installed.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object parseData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? extractString(bytes) : ipChange.ipc$dispatch("c.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    @Override
    public Object parseResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? parseDataString(bytes) : ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    public UnFavorShopRequest(UnFavorShopParam param, ResultCallback<String, String> resultCallback) {
        super(param, resultCallback);
    }

    public String parseDataString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{this, bytes});
        } else if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            // Parse errors, and a body that parses to null so getJSONObject is called on null, are
            // all caught and returned as null.
            try {
                JSONObject jsonObject = JSON.parseObject(new String(bytes)).getJSONObject("data");
                if (jsonObject == null) {
                    return null;
                }
                // Re-serialises only the nested object, e.g. {"data":{"ok":true}} gives
                // {"ok":true}; keys outside "data" are dropped.
                return jsonObject.toString();
            } catch (Exception unused) {
                return null;
            }
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(UnFavorShopRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Throws for every name, since no case matches, reporting the name and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/n"));
    }

    public String extractString(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("b.([B)Ljava/lang/String;", new Object[]{this, bytes});
        }
        // Without a patch, this returns null for any input, so parseData yields null.
        return null;
    }
}
