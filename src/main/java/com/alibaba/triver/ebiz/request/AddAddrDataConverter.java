/*
 * Turns a response body into two views of its "data" member. parseResponse binds that member to
 * AddAddrRspData, and extractResponse returns it as a JSONObject; these match the two type
 * arguments of the ResultCallback passed to the constructor. The overridden parseData and
 * extractData only forward to these typed methods and widen the result to Object.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class AddAddrDataConverter extends ProxyRequest2 {
    public AddAddrDataConverter(AddAddrParams myRequestParams, ResultCallback<AddAddrRspData, JSONObject> myResultCallback) {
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

    public AddAddrRspData parseResponse(byte[] bytes) {
        // There is no try block here, so a body the fastjson parser rejects raises its exception
        // to the caller instead of returning null.
        JSONObject dataDicRoot = JSONObject.parseObject(new String(bytes));
        if (dataDicRoot != null) {
            return JSONObject.parseObject(dataDicRoot.getString("data"), AddAddrRspData.class);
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
