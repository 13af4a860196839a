/*
 * Handles follow responses as text: a returns the body's "data" object re-serialized to JSON, or
 * null, and b returns null whatever the failure body holds. Both ConfigRequest hooks forward here,
 * and each method first hands the call to $ipChange when that static field is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class FollowAddResponseParser extends ConfigRequest<String, String> {

    public transient static volatile IpChange $ipChange;

    @Override
    public String configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public String configFailureResponse(byte[] response) {
        return b(response);
    }

    public FollowAddResponseParser(FollowAddRequest request, ResultCallback<String, String> callback) {
        super(request, callback);
    }

    public String a(byte[] response) {
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{this, response});
        }
        String follow = null;
        JSONObject data = null;
        // Null or empty input, parse errors and any exception while reading "data" each leave
        // follow null, since the catch does nothing.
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
