/*
 * Parses a server JSON message at construction into type, status, ids, error details and a data
 * object; only the ids and data have getters.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Common response message
 */
public class ResponseMessage {

    private MessageType messageType;
    private String deviceId;
    private String appId;
    private String status;
    private int errorCode;
    private String errorMessage;
    private JSONObject data;

    /**
     * Fields missing from the text stay null, a missing errorCode reads as 0 through getIntValue,
     * and an unknown messageType gives null.
     */
    public ResponseMessage(String msg) {
        JSONObject jsonObject = JSON.parseObject(msg);
        messageType = MessageTypeParser.fromJson(jsonObject);
        status = jsonObject.getString("status");
        deviceId = jsonObject.getString("deviceId");
        appId = jsonObject.getString("appId");
        errorCode = jsonObject.getIntValue("errorCode");
        errorMessage = jsonObject.getString("errorMessage");
        data = jsonObject.getJSONObject("data");
    }

    public static ResponseMessage parse(String msg) {
        return new ResponseMessage(msg);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getAppId() {
        return appId;
    }

    public JSONObject getData() {
        return data;
    }
}
