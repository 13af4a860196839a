/*
 * Parses cart-add responses into strings: on success, a re-serializes the body's "data" object as
 * JSON text; on failure, b ignores the body and yields null. Both ConfigRequest hooks forward to a
 * and b, which defer to $ipChange when it is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class CartAddResponseParser extends ConfigRequest<String, String> {


    public transient static volatile IpChange $ipChange;

    @Override
    public String configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public String configFailureResponse(byte[] response) {
        return b(response);
    }

    public CartAddResponseParser(CartAddRequest request, ResultCallback<String, String> callback) {
        super(request, callback);
    }

    public String a(byte[] response) {
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{this, response});
        }
        String follow = null;
        JSONObject data = null;
        // Null or empty input, malformed JSON and any exception while reading "data" all end with
        // follow still null, because the catch swallows the exception.
        try{
            if(response != null && response.length != 0){
                String jsonStr = new String(response);
                data = JSON.parseObject(jsonStr);
                data = data.getJSONObject("data");
                if(data != null){
                    follow = data.toString();
                }
            }
        }catch (Exception e) {
        }
        return follow;
    }

    public String b(byte[] response) {
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("b.([B)Ljava/lang/String;", new Object[]{this, response});
        }
        return null;
    }
}
