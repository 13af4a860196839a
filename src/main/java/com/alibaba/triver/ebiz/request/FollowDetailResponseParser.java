/*
 * Extracts the follow state from a detail response. On success, a reads the "follow" field of the
 * body's non-empty "data" object as a Boolean; it returns null when there is no body, no data or
 * an exception. On failure, b returns null for every body. The hooks forward to a and b, which
 * defer to $ipChange when it is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class FollowDetailResponseParser extends ConfigRequest<Boolean, Boolean> {

    public transient static volatile IpChange $ipChange;

    @Override
    public Boolean configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public Boolean configFailureResponse(byte[] response) {
        return b(response);
    }

    public FollowDetailResponseParser(FollowDetailRequest request, ResultCallback<Boolean, Boolean> callback) {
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
                if(data != null && !data.isEmpty()){
                    // For example, "follow":true gives getString "true" and so true, while
                    // "follow":"no" or a missing key gives false.
                    return Boolean.valueOf(data.getString("follow"));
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
