/*
 * Reads an add-to-cart response body and hands back its "data" object serialized again as JSON
 * text, or null. parseData forwards to parseResponse and returns that string. extractData forwards
 * to extractResponse, which always yields null, so only the parsed form carries a value.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class AddToCartDataConverter extends ProxyRequest2 {
    public AddToCartDataConverter(AddToCartParams myRequestParams, ResultCallback<String, String> myResultCallback) {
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

    public String parseResponse(byte[] bytes) {
        // The catch-all maps every parse failure to null. If the body parses to no object,
        // object.getJSONObject throws and the catch returns null.
        try {
            if (bytes != null && bytes.length != 0) {
                JSONObject object = JSON.parseObject(new String(bytes));
                JSONObject resultObj = object.getJSONObject("data");
                if (resultObj == null) {
                    return null;
                }
                // Re-serializes "data", so {"data":{"a":1}} comes back as the text {"a":1} rather
                // than the whole body.
                String resultStr = resultObj.toString();
                return resultStr;
            }
            return null;
        } catch (Exception exception) {
            return null;
        }
    }

    public String extractResponse(byte[] bytes) {
        return null;
    }
}
