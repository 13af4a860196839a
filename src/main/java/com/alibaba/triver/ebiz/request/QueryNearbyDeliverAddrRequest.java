/*
 * Parses the reply to a QueryNearbyDeliverAddrParams request into a DeliverAddrInfo for a
 * ResultCallback typed to DeliverAddrInfo and JSONObject. Each method first looks at the shared
 * static $ipChange. A present patch receives the call through ipc$dispatch with a
 * method-descriptor key and the receiver and arguments; an absent one lets the local body run.
 * parseResponse uses parseResult to bind "data" to DeliverAddrInfo. parseData uses extractData to
 * return "data" as a JSONObject.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.model.DeliverAddrInfo;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class QueryNearbyDeliverAddrRequest extends ProxyRequest2 {
    /**
     * Static and volatile: a single patch applies to all instances and is seen across threads as
     * soon as it is set.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object parseData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? extractData(bytes) : ipChange.ipc$dispatch("c.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    @Override
    public Object parseResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        // Both overrides read $ipChange separately from the helpers they call, so a patch can
        // intercept at either level.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? parseResult(bytes) : ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    public QueryNearbyDeliverAddrRequest(QueryNearbyDeliverAddrParams params, ResultCallback<DeliverAddrInfo, JSONObject> resultCallback) {
        super(params, resultCallback);
    }

    public DeliverAddrInfo parseResult(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DeliverAddrInfo) ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/model/DeliverAddrInfo;", new Object[]{this, bytes});
        } else {
            // Decoding uses the default charset, and the "data" field is parsed twice: as part of
            // the tree, then from its text into DeliverAddrInfo.
            JSONObject parseObject = JSONObject.parseObject(new String(bytes));
            if (parseObject != null) {
                return JSONObject.parseObject(parseObject.getString("data"), DeliverAddrInfo.class);
            }
            // A body that parses to null ends here with null.
            return null;
        }
    }

    public JSONObject extractData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (JSONObject) ipChange.ipc$dispatch("b.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, bytes});
        } else {
            JSONObject parseObject = JSONObject.parseObject(new String(bytes));
            if (parseObject != null) {
                // Gives the nested "data" object as is, or null when the key is absent.
                return parseObject.getJSONObject("data");
            }
            return null;
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(QueryNearbyDeliverAddrRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Reached for every name, so a patch that asks for a super call always fails, naming the
        // method and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/l"));
    }
}
