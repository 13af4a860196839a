/*
 * Reports whether a collect-item call produced a "data" object in its response. parseData forwards
 * to parseResponse, which yields true or null and never false. extractData forwards to
 * extractResponse, which always returns null.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ProxyRequest2;
import app.media.ResultCallback;

public class CollectGoodsConverter extends ProxyRequest2 {
    public CollectGoodsConverter(CollectGoodsParam myRequestParams, ResultCallback<Boolean, Boolean> myResultCallback) {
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
                if (resultObj == null) {
                    return null;
                }
                // The contents of "data" are not inspected. Even {"data":{}} yields true, while a
                // body with no "data" object yields null.
                return true;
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
