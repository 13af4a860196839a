/*
 * Reads a follow-shop response body and returns its "data" object serialized again as JSON text.
 * parseData forwards to parseResponse for that string. extractData forwards to extractResponse,
 * which always yields null. An empty, unparsable or data-less body gives null rather than an
 * exception.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class FavorShopConverter extends ProxyRequest2 {
    public FavorShopConverter(FavorShopParam myRequestParams, ResultCallback<String, String> myResultCallback) {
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
        try {
            if (bytes != null && bytes.length != 0) {
                JSONObject object = JSON.parseObject(new String(bytes));
                JSONObject resultObj = object.getJSONObject("data");
                if (resultObj == null) {
                    return null;
                }
                // The string is "data" alone, not the enclosing body.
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
