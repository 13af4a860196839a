/*
 * Turns the raw reply of the delete-favourites call into a Boolean for a ResultCallback typed
 * Boolean on both sides. Success bytes go through parseSuccess and failure bytes through
 * parseFailure. Both parse methods first check the static $ipChange field, and when it is set they
 * return whatever its dispatch gives.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class DelCollectsResponse extends ConfigRequest {
    
    public static transient volatile IpChange $ipChange;
    public DelCollectsResponse(DelCollectsRequest request, ResultCallback<Boolean, Boolean> callback) {
        super(request, callback);
    }

    @Override
    public Object configSuccessResponse(byte[] data) {
        return parseSuccess(data);
    }

    @Override
    public Object configFailureResponse(byte[] data) {
        return parseFailure(data);
    }

    public Boolean parseSuccess(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("a.([B)Ljava/lang/Boolean;", new Object[]{this, data});
        }

        // Stays null unless the reply holds a "data" object. For example, {"data":{}} yields true,
        // while empty bytes, a missing "data" or unreadable JSON yield null and never false.
        Boolean result = null;
        // Any exception from decoding or parsing is caught and dropped, so a broken reply returns
        // null instead of throwing.
        try {
            if (data != null && data.length != 0) {
                JSONObject jsonObject = JSON.parseObject(new String(data));
                JSONObject jsonData = jsonObject.getJSONObject("data");
                if (jsonData != null) {
                    result = true;
                }

            }
        } catch (Exception e) {
        }

        return result;
    }

    public Boolean parseFailure(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean)ipChange.ipc$dispatch("b.([B)Ljava/lang/Boolean;", new Object[]{this, data});
        }

        // Failure bytes are not read at all, so this returns null whenever no dispatch is set.
        return null;
    }
}
