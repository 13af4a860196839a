/*
 * Reads whether an item is a favourite from a check response: a returns the "isFav" value of the
 * body's "data" object as a Boolean, or null when there is no usable data, and b returns null for
 * every failure body. The hooks forward to a and b, which defer to $ipChange when it is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class FavCheckResponseParser extends ConfigRequest<Boolean, Boolean> {

    public transient static volatile IpChange $ipChange;

    @Override
    public Boolean configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public Boolean configFailureResponse(byte[] response) {
        return b(response);
    }

    public FavCheckResponseParser(FavCheckRequest request, ResultCallback<Boolean, Boolean> callback) {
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
                    // Boolean.valueOf gives true only for "true" in any letter case, so "TRUE"
                    // yields true, while "1" or a missing isFav yields false.
                    return Boolean.valueOf(data.getString("isFav"));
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
