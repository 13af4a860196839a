/*
 * Parses replies to a keyword search for a ResultCallback that expects PoiKeywordRspData on
 * success and a JSONObject on failure. configSuccessResponse and configFailureResponse each pass
 * the raw bytes to their parse method. Both parse methods read the text as JSON with the default
 * charset and work only on the top-level "data" member. When the static $ipChange is set, each
 * parse method returns what its dispatch gives.
 */
package com.alibaba.triver.ebiz.request;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.ConfigRequest;
import app.core.ConfigRequest.ResultCallback;

/**
 * Keyword search response
 *
 */
public class PoiKeywordResponse extends ConfigRequest {
    
    public static transient volatile IpChange $ipChange;
    /**
     * Constructor
     *
     * @param request  request
     * @param callback callback
     */
    public PoiKeywordResponse(PoiKeywordReq request, ResultCallback<PoiKeywordRspData,JSONObject> callback) {
        super(request, callback);
    }

    @Override
    public Object configFailureResponse(byte[] data) {
        // Failure replies come back as the untyped "data" object, which may be null when that
        // member is absent.
        return parseFailureData(data);
    }

    /**
     * Parse failure data
     *
     * @param data bytes
     * @return failureData
     */
    public JSONObject parseFailureData(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.([B)Lcom/alibaba/fastjson/JSONObject;", new Object[]{this, data});
        }

        JSONObject result = null;
        // Nothing here guards against null bytes or catches parse errors, so both reach the caller
        // as exceptions.
        JSONObject all = JSONObject.parseObject(new String(data));
        // A parse that yields no object leaves the result null rather than failing.
        if (all != null) {
            result = all.getJSONObject("data");
        }
        return result;
    }

    @Override
    public Object configSuccessResponse(byte[] data) {
        return parseSuccessData(data);
    }

    /**
     * Parse success response data
     *
     * @param data data
     * @return result
     */
    public PoiKeywordRspData parseSuccessData(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PoiKeywordRspData)ipChange.ipc$dispatch("a.([B)Lcom/alibaba/triver/ebiz/request/PoiKeywordRspData;", new Object[]{this, data});
        }

        PoiKeywordRspData result = null;
        // The typed result needs two parses: the outer one finds "data", and the second binds that
        // member's JSON text to PoiKeywordRspData.
        JSONObject all = JSONObject.parseObject(new String(data));
        if (all != null) {
            // The nested object is read as a JSON string so that it can be parsed again on the
            // next line.
            String json = all.getString("data");
            result = JSONObject.parseObject(json, PoiKeywordRspData.class);
        }
        return result;
    }
}
