/*
 * Interprets the reply to an UnCollectGoodsParam request as a Boolean for a ResultCallback typed
 * to Boolean and Boolean. Each method consults the static $ipChange and, if a patch is installed,
 * forwards to ipc$dispatch with a descriptor key and the receiver and arguments. Without a patch,
 * parseResponse calls checkHasData, which reports only whether the body holds a "data" object, and
 * parseData calls extractStatus, which has no local logic and returns null.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class UnCollectGoodsRequest extends ProxyRequest2 {
    /**
     * One volatile slot shared by all instances; it decides, call by call, whether the local code
     * runs.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object parseData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? extractStatus(bytes) : ipChange.ipc$dispatch("c.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    @Override
    public Object parseResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? checkHasData(bytes) : ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    public UnCollectGoodsRequest(UnCollectGoodsParam param, ResultCallback<Boolean, Boolean> resultCallback) {
        super(param, resultCallback);
    }

    public Boolean checkHasData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("a.([B)Ljava/lang/Boolean;", new Object[]{this, bytes});
        } else if (bytes == null || bytes.length == 0) {
            return null;
        } else {
            // Any exception is turned into null, including a body that parses to null, where
            // getJSONObject is then called on null.
            try {
                if (JSON.parseObject(new String(bytes)).getJSONObject("data") == null) {
                    return null;
                }
                // Only the presence of "data" counts, not its contents: {"data":{}} gives true,
                // and a result of false is never produced.
                return true;
            } catch (Exception unused) {
                return null;
            }
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(UnCollectGoodsRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Every name falls through to this throw, with the name and its hash code in the message.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/m"));
    }

    public Boolean extractStatus(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Boolean) ipChange.ipc$dispatch("b.([B)Ljava/lang/Boolean;", new Object[]{this, bytes});
        }
        // With no patch installed, null comes back for any input.
        return null;
    }
}
