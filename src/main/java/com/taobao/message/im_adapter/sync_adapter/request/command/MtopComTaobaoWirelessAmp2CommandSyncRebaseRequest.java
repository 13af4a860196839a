/*
 * Holds the parameters of a command-sync rebase call and packs them with toRequestMap into a flat
 * map in the same layout as the conversation request. The API name, version and two flags go at
 * the top level, and accessKey plus accessToken go as one JSON string under requestData. Unlike
 * that request, it does not implement the sync rebase interface, and it has no offsets.
 */
package com.taobao.message.im_adapter.sync_adapter.request.command;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopComTaobaoWirelessAmp2CommandSyncRebaseRequest implements IMTOPDataObject {
    private String API_NAME = "mtop.com.taobao.wireless.amp2.command.sync.rebase";
    private String VERSION = "1.0";
    /**
     * Both flags default to false here, so toRequestMap sends needEcode and needSession as false
     * unless a setter changes them.
     */
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;

    private String accessKey = null;
    private String accessToken = null;

    public String getAPI_NAME() {

        return API_NAME;

    }

    public void setAPI_NAME(String API_NAME) {

        this.API_NAME = API_NAME;

    }


    public String getVERSION() {

        return VERSION;

    }

    public void setVERSION(String VERSION) {

        this.VERSION = VERSION;

    }

    
    public boolean isNEED_ECODE() {

        return NEED_ECODE;

    }

    public void setNEED_ECODE(boolean NEED_ECODE) {

        this.NEED_ECODE = NEED_ECODE;

    }

    public boolean isNEED_SESSION() {

        return NEED_SESSION;

    }

    public void setNEED_SESSION(boolean NEED_SESSION) {

        this.NEED_SESSION = NEED_SESSION;

    }

    public String getAccessKey() {

        return accessKey;

    }


    public void setAccessKey(String accessKey) {

        this.accessKey = accessKey;

    }


    public String getAccessToken() {

        return accessToken;

    }

    public void setAccessToken(String accessToken) {

        this.accessToken = accessToken;

    }


    public Map<String, Object> toRequestMap() {

        Map<String, Object> request = new HashMap<>();

        request.put("apiVersion", VERSION);

        request.put("apiName", API_NAME);

        request.put("needEcode", NEED_ECODE);

        request.put("needSession", NEED_SESSION);

        JSONObject requestData = new JSONObject();

        requestData.put("accessKey", accessKey);

        requestData.put("accessToken", accessToken);
        // The JSON is built at call time, so accessKey and accessToken must be set before
        // toRequestMap is called to be included.
        request.put("requestData", requestData.toJSONString());

        return request;

    }

}
