/*
 * Turns the raw response body of a PoiIdSearchReq into results, with a ResultCallback typed to
 * PoiIdSearchRspData and JSONObject, the two types this class produces. Each method first reads
 * the shared static $ipChange. When an IpChange is installed, the call is forwarded to
 * ipc$dispatch with a method-descriptor key and an array holding the receiver and the arguments;
 * otherwise the local body runs. parseResponse goes to parseResult, which binds the body's "data"
 * field to PoiIdSearchRspData. parseData goes to extractData, which returns that same field as a
 * raw JSONObject.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class PoiIdSearchRequest extends ProxyRequest2 {
    /**
     * Static, so one installed patch redirects every instance; volatile, so a patch set on one
     * thread is seen by calls made on others.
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

    public PoiIdSearchRequest(PoiIdSearchReq req, ResultCallback<PoiIdSearchRspData, JSONObject> resultCallback) {
        super(req, resultCallback);
    }

    public PoiIdSearchRspData parseResult(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PoiIdSearchRspData) ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/PoiIdSearchRspData;", new Object[]{this, bytes});
        } else {
            // The bytes are decoded with the platform default charset, then parsed twice: first
            // into a tree, then again from the "data" text into the typed class.
            JSONObject parseObject = JSONObject.parseObject(new String(bytes));
            if (parseObject != null) {
                return JSONObject.parseObject(parseObject.getString("data"), PoiIdSearchRspData.class);
            }
            // A body that parses to null yields null here rather than an exception.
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
                // Returns the "data" member untouched, e.g. {"data":{"id":1}} gives {"id":1}; it
                // is null when "data" is absent.
                return parseObject.getJSONObject("data");
            }
            return null;
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(PoiIdSearchRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // Every name reaches this throw, so a patch that asks for a super call fails with the name
        // and its hash code in the message.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/i"));
    }
}
