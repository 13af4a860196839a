/*
 * Turns the raw byte bodies of an address-creation call into typed results: a success body becomes
 * an AddAddrRspData bound from its "data" field, and a failure body becomes that "data" JSONObject
 * itself. The two ConfigRequest hooks only forward to a and b. Each of those first hands the call
 * to ipc$dispatch when the static $ipChange is set, and returns whatever it gives.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

public class AddAddrResponseParser extends ConfigRequest<AddAddrRspData, JSONObject> {

    public transient static volatile IpChange $ipChange;

    @Override
    public AddAddrRspData configSuccessResponse(byte[] response) {
        return a(response);
    }

    @Override
    public JSONObject configFailureResponse(byte[] response) {
        return b(response);
    }

    public AddAddrResponseParser(CreateAddressRequest request, ResultCallback<AddAddrRspData, JSONObject> callback) {
        super(request, callback);
    }

    /**
     * Expects a non-null response, decoded with the platform default charset. A body that parses
     * to null leaves the result null.
     */
    public AddAddrRspData a(byte[] response) {
        if ($ipChange != null) {
            return (AddAddrRspData)$ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/AddAddrRspData;", new Object[]{this, response});
        }
        String jsonStr = new String(response);
        JSONObject data = JSONObject.parseObject(jsonStr);
        AddAddrRspData addAddrRspData = null;
        if (data != null) {
            addAddrRspData = JSONObject.parseObject(data.getString("data"), AddAddrRspData.class);
        }
        return addAddrRspData;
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
