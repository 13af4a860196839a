/*
 * Parses the response body of a PoiNearbyReq for a ResultCallback typed to PoiNearbyRspData and
 * JSONObject. The static $ipChange is checked at the top of each method. If a patch is present,
 * the call goes to its ipc$dispatch with a descriptor key and the receiver plus the byte array; if
 * not, the local code runs. The two base-class overrides route to local parsers: parseResponse to
 * parseResult, which produces a typed PoiNearbyRspData from "data", and parseData to extractData,
 * which returns "data" as a JSONObject.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class PoiNearbyRequest extends ProxyRequest2 {
    /**
     * Shared by every instance and read fresh, because it is volatile, at the start of each call.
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
        return (ipChange == null || !(ipChange instanceof IpChange)) ? parseResult(bytes) : ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    public PoiNearbyRequest(PoiNearbyReq req, ResultCallback<PoiNearbyRspData, JSONObject> resultCallback) {
        super(req, resultCallback);
    }

    public PoiNearbyRspData parseResult(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PoiNearbyRspData) ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/PoiNearbyRspData;", new Object[]{this, bytes});
        } else {
            // Uses the platform default charset; "data" is re-serialised as a string and parsed
            // again into the response class.
            JSONObject parseObject = JSONObject.parseObject(new String(bytes));
            if (parseObject != null) {
                return JSONObject.parseObject(parseObject.getString("data"), PoiNearbyRspData.class);
            }
            // Null comes back when the body parses to null.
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
                // For {"data":{"list":[]}} this returns {"list":[]}; the result is null when
                // "data" is missing.
                return parseObject.getJSONObject("data");
            }
            return null;
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(PoiNearbyRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Always throws: there are no cases to match, and the message carries the requested name
        // and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/k"));
    }
}
