/*
 * Converts delivery-address-list response bodies: a success body's "data" field is bound to
 * DeliverAddrListRspData, whose result list holds DeliverAddrInfo entries, and a failure body
 * yields its "data" JSONObject. The ConfigRequest hooks forward to a and b. Each of those checks
 * $ipChange first and, if it is set, returns whatever its ipc$dispatch gives for the same
 * arguments.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class DeliverAddrListResponseParser extends ConfigRequest<DeliverAddrListRspData, JSONObject> {

    public transient static volatile IpChange $ipChange;

    @Override
    public DeliverAddrListRspData configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public JSONObject configFailureResponse(byte[] response) {
        return b(response);
    }

    public DeliverAddrListResponseParser(DeliverAddrListRequest request, ResultCallback<DeliverAddrListRspData, JSONObject> callback) {
        super(request, callback);
    }

    public DeliverAddrListRspData a(byte[] response) {
        if ($ipChange != null) {
            return (DeliverAddrListRspData)$ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/DeliverAddrListRspData;", new Object[]{this, response});
        }
        String jsonStr = new String(response);
        JSONObject data = JSONObject.parseObject(jsonStr);
        DeliverAddrListRspData rspData = null;
        if (data != null) {
            // getString turns the nested object back into text, which is then parsed a second time
            // into the target class; a missing "data" key gives a null string here.
            rspData = JSONObject.parseObject(data.getString("data"), DeliverAddrListRspData.class);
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
            data = data.getJSONObject("data");
        }
        return data;
    }
}
