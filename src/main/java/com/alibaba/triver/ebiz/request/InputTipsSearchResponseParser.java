/*
 * Converts input-tips search responses: on success, a binds the body's "data" field to
 * InputTipsSearchRspData and its list of SearchTipsData tips; on failure, b returns the "data"
 * JSONObject. The constructor takes a PoiInputTipsRequest. The ConfigRequest hooks forward to a
 * and b, and each of those delegates to $ipChange first when it is set.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class InputTipsSearchResponseParser extends ConfigRequest<InputTipsSearchRspData, JSONObject> {

    public transient static volatile IpChange $ipChange;

    @Override
    public InputTipsSearchRspData configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public JSONObject configFailureResponse(byte[] response) {
        return b(response);
    }

    public InputTipsSearchResponseParser(PoiInputTipsRequest request, ResultCallback<InputTipsSearchRspData, JSONObject> callback) {
        super(request, callback);
    }

    public InputTipsSearchRspData a(byte[] response) {
        if ($ipChange != null) {
            return (InputTipsSearchRspData)$ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/InputTipsSearchRspData;", new Object[]{this, response});
        }
        // Expects a non-null response, decoded with the platform default charset before parsing.
        String jsonStr = new String(response);
        JSONObject data = JSONObject.parseObject(jsonStr);
        InputTipsSearchRspData rspData = null;
        if (data != null) {
            rspData = JSONObject.parseObject(data.getString("data"), InputTipsSearchRspData.class);
        }
        return rspData;
    }

    public JSONObject b(byte[] response) {
        if ($ipChange != null) {
            return (JSONObject)$ipChange.ipc$dispatch("b.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, response});
        }
        String jsonStr = new String(response);
        JSONObject data = JSONObject.parseObject(jsonStr);
        if (data != null) {
            // Only the nested "data" object is returned; the rest of the failure body is dropped.
            data = data.getJSONObject("data");
        }
        return data;
    }
}
