/*
 * Reads whether an item is collected from the "isFav" field of a response's "data" object.
 * parseData forwards to parseResponse for the Boolean answer. extractData forwards to
 * extractResponse, which always returns null. Null from parseResponse means no answer could be
 * read, which is distinct from a false answer.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class CheckGoodsCollectedConverter extends ProxyRequest2 {
    public CheckGoodsCollectedConverter(CheckGoodsCollectedStatusParam myRequestParams, ResultCallback<Boolean, Boolean> myResultCallback) {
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
                JSONObject resultObject = object.getJSONObject("data");
                // An empty "data" object gives null, not false.
                if (resultObject != null && !resultObject.isEmpty()) {
                    // Boolean.valueOf gives true only for the text "true" in any letter case.
                    // {"data":{"isFav":"true"}} gives TRUE. {"data":{"x":1}} gives FALSE, because
                    // the missing key reads as null.
                    return Boolean.valueOf(resultObject.getString("isFav"));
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
