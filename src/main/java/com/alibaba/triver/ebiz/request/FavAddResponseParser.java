/*
 * Reduces favourite-add responses to a Boolean: a returns true when the body holds a non-null
 * "data" object and null otherwise, never false, and b ignores failure bodies and returns null.
 * The ConfigRequest hooks forward to these methods, which defer to $ipChange when it is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class FavAddResponseParser extends ConfigRequest<Boolean, Boolean> {

    public transient static volatile IpChange $ipChange;

    @Override
    public Boolean configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public Boolean configFailureResponse(byte[] response) {
        return b(response);
    }

    public FavAddResponseParser(FavAddRequest request, ResultCallback<Boolean, Boolean> callback) {
        super(request, callback);
    }

    public Boolean a(byte[] response) {
        if ($ipChange != null) {
            return (Boolean)$ipChange.ipc$dispatch("a.([B)Ljava/lang/Boolean;", new Object[]{this, response});
        }
        try{
            if(response != null && response.length != 0){
                String jsonStr = new String(response);
                JSONObject data = JSON.parseObject(jsonStr);
                data = data.getJSONObject("data");
                // An empty "data" object such as {} still counts as success here, unlike the check
                // parsers, which also test isEmpty.
                if(data != null){
                    return true;
                }
            }
        }catch (Exception e) {
            return null;
        }
        return null;
    }

    public Boolean b(byte[] response) {
        if ($ipChange != null) {
            return (Boolean)$ipChange.ipc$dispatch("b.([B)Ljava/lang/Boolean;", new Object[]{this, response});
        }
        return null;
    }
}
