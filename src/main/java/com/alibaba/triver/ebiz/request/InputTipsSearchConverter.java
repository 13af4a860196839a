/*
 * Converts an input-tips search response into two views of its "data" member. parseResponse binds
 * it to InputTipsSearchRspData, and extractResponse returns it as a JSONObject; these match the
 * callback's type arguments. The overridden parseData and extractData only forward to these
 * methods.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class InputTipsSearchConverter extends ProxyRequest2 {
    public InputTipsSearchConverter(InputTipsSearchReq myRequestParams, ResultCallback<InputTipsSearchRspData, JSONObject> myResultCallback) {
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

    public InputTipsSearchRspData parseResponse(byte[] bytes) {
        // A body the parser rejects throws here rather than returning null.
        JSONObject dataDicRoot = JSONObject.parseObject(new String(bytes));
        if (dataDicRoot != null) {
            return JSONObject.parseObject(dataDicRoot.getString("data"), InputTipsSearchRspData.class);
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
