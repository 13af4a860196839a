/*
 * Turns a share-info response body into its "data" object: ConfigRequest's success and failure
 * hooks route to parseShareInfo and parseFailureResponse. Each method first hands the call to
 * $ipChange when it is set, and runs its own body only when $ipChange is null.
 */
package com.taobao.homeai.ariver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import com.alibaba.triver.kit.api.model.RequestParams;

/**
 * The request (ConfigRequest) that reduces a share-info response to its "data" object. Failure responses always
 * give null.
 */
public class ShareResponseParser
        extends ConfigRequest
{
    public static transient volatile IpChange $ipChange;

    public ShareResponseParser(RequestParams request, ResultCallback<JSONObject, JSONObject> callback)
    {
        super(request, callback);
    }

    @Override
    public Object configFailureResponse(byte[] responseBytes)
    {
        return parseFailureResponse(responseBytes);
    }

    @Override
    public Object configSuccessResponse(byte[] responseBytes)
    {
        return parseShareInfo(responseBytes);
    }

    /**
     * Gives null unless the body parses to an object whose "data" member is a non-empty object.
     * For example, {"data":{"title":"x"}} gives {"title":"x"}, while {"data":{}} or a body with no
     * "data" key gives null.
     */
    public JSONObject parseShareInfo(byte[] responseBytes)
    {
        Object localObject2 = null;
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            return (JSONObject)localIpChange.ipc$dispatch("a.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[] { this, responseBytes });
        }
        JSONObject localJSONObject = null;
        // A null or zero-length body skips parsing, so no parse is attempted for it; other bodies
        // are decoded with the platform default charset before parsing.
        if ((responseBytes != null) && (responseBytes.length != 0)) {
            localJSONObject = JSON.parseObject(new String(responseBytes)).getJSONObject("data");
        }
        // localObject2 is never reassigned, so it only supplies the null result for a missing or
        // empty "data" object.
        Object localObject1 = localObject2;
        if (localJSONObject != null) {
            localObject1 = localObject2;
            if (!localJSONObject.isEmpty()) {
                localObject1 = localJSONObject;
            }
        }
        return (JSONObject)localObject1;
    }

    public JSONObject parseFailureResponse(byte[] responseBytes)
    {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            return (JSONObject)localIpChange.ipc$dispatch("b.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[] { this, responseBytes });
        }
        return null;
    }
}
