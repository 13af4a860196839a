/*
 * Parses the response body of a PoiKeywordReq for a ResultCallback typed to PoiKeywordRspData and
 * JSONObject. Every method reads the static $ipChange once. A non-null IpChange takes over the
 * call through ipc$dispatch, keyed by a method-descriptor string and given the receiver and
 * arguments. Otherwise parseResponse calls parseResult, which maps the top-level "data" field onto
 * PoiKeywordRspData, and parseData calls extractData, which hands back "data" as an untyped
 * JSONObject.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class PoiKeywordRequest extends ProxyRequest2 {
    /**
     * One patch slot shared by all instances; volatile makes a newly installed patch visible to
     * every thread on its next call.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public Object parseData(byte[] bytes) {
        IpChange ipChange = $ipChange;
        // The field is copied to a local first, so the null test and the dispatch act on the same
        // patch even if the field changes in between.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? extractData(bytes) : ipChange.ipc$dispatch("c.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    @Override
    public Object parseResponse(byte[] bytes) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? parseResult(bytes) : ipChange.ipc$dispatch("d.([B)Ljava/lang/Object;", new Object[]{this, bytes});
    }

    public PoiKeywordRequest(PoiKeywordReq req, ResultCallback<PoiKeywordRspData, JSONObject> resultCallback) {
        super(req, resultCallback);
    }

    public PoiKeywordRspData parseResult(byte[] bytes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (PoiKeywordRspData) ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/PoiKeywordRspData;", new Object[]{this, bytes});
        } else {
            // Decodes with the default charset; the "data" value is turned back into text and
            // parsed a second time into PoiKeywordRspData.
            JSONObject parseObject = JSONObject.parseObject(new String(bytes));
            if (parseObject != null) {
                return JSONObject.parseObject(parseObject.getString("data"), PoiKeywordRspData.class);
            }
            // A body that parses to null gives a null result instead of failing.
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
                // A missing "data" key gives null; otherwise the nested object is returned as
                // parsed.
                return parseObject.getJSONObject("data");
            }
            return null;
        }
    }

    // Instant-reload hook: no super methods are dispatched by name here.
    public static Object ipc$super(PoiKeywordRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // No super method is ever reached, so any requested name throws, reporting the name and
        // its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/triver/ebiz/request/j"));
    }
}
