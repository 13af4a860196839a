/*
 * Reads whether a shop is followed from the "follow" field of a response's "data" object.
 * parseData forwards to parseResponse for the Boolean answer. extractData forwards to
 * extractResponse, which always returns null. A null result means the body was empty, unparsable
 * or had no non-empty "data" object.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class CheckShopFavoredConverter extends ProxyRequest2 {
    public CheckShopFavoredConverter(CheckShopFavoredStatusParam myRequestParams, ResultCallback<Boolean, Boolean> myResultCallback) {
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

    public Boolean parseResponse(byte[] bytes) {
        try {
            if (bytes != null && bytes.length != 0) {
                JSONObject object = JSON.parseObject(new String(bytes));
                JSONObject resultObj = object.getJSONObject("data");
                // Requiring a non-empty object keeps {"data":{}} as null rather than a false
                // answer.
                if (resultObj != null && !resultObj.isEmpty()) {
                    // {"data":{"follow":"TRUE"}} gives TRUE, since the comparison ignores letter
                    // case. Any other text, or a missing "follow" key, gives FALSE.
                    return Boolean.valueOf(resultObj.getString("follow"));
                }
                return null;
            }
            return null;
        } catch (Exception exception) {
            return null;
        }
    }

    public Boolean extractResponse(byte[] bytes) {
        return null;
    }
}
