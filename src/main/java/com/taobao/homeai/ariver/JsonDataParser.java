/*
 * Parses JSON response bodies for ResponseParser, and ShareProxyImpl calls request on it to fetch
 * share info.
 */
package com.taobao.homeai.ariver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.media.ResponseParser;

public class JsonDataParser extends ResponseParser {
    public JsonDataParser() {
    }

    @Override
    public Object parseResponse(byte [] responseBytes) {
        // parseResponse always yields null because parseDefault returns null.
        return parseDefault(responseBytes);
    }

    @Override
    public Object extractData(byte [] responseBytes) {
        return parseData(responseBytes);
    }

    public JSONObject parseData(byte [] responseBytes) {
        // A null or empty body yields null, and so does a body whose "data" object is missing or
        // empty. For example, {"data":{}} gives null, while {"data":{"a":1}} returns that inner
        // object.
        if (responseBytes != null && responseBytes.length != 0) {
            JSONObject json = JSON.parseObject(new String(responseBytes));
            JSONObject data = json.getJSONObject("data");
            return data != null && !data.isEmpty() ? data : null;
        } else {
            return null;
        }
    }

    public JSONObject parseDefault(byte [] responseBytes) {
        return null;
    }


}
