/*
 * Turns a delivery-address-list response into two views of its "data" member. parseResponse binds
 * it to DeliverAddrListRspData, and extractResponse returns it as a raw JSONObject; these match
 * the callback's two type arguments. The overridden parseData and extractData only forward to
 * these methods.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class DeliverAddrListConverter extends ProxyRequest2 {
    public DeliverAddrListConverter(DeliverAddrListReq myRequestParams, ResultCallback<DeliverAddrListRspData, JSONObject> myResultCallback) {
        super(myRequestParams, myResultCallback);
    }

    @Override
    public Object extractData(byte[] bytes) {
        return extractResponse(bytes);
    }

    @Override
    public Object parseData(byte[] bytes) {
        return parseResponse(bytes);
    }

    public DeliverAddrListRspData parseResponse(byte[] bytes) {
        // Parse errors are not caught here and reach the caller.
        JSONObject dataDicRoot = JSONObject.parseObject(new String(bytes));
        if (dataDicRoot != null) {
            return JSONObject.parseObject(dataDicRoot.getString("data"), DeliverAddrListRspData.class);
        } else {
            return null;
        }
    }

    public JSONObject extractResponse(byte[] bytes) {
        JSONObject dataDicRoot = JSONObject.parseObject(new String(bytes));
        if (dataDicRoot != null) {
            return dataDicRoot.getJSONObject("data");
        }
        return null;
    }
}
