/*
 * Reads the "messageType" field of a JSON message, from text or an already parsed object, and maps
 * it through MessageType's lookup, giving null when the field is missing or unknown.
 */
package com.alibaba.ariver.tools.message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Parser message type
 */
public class MessageTypeParser {

    public static MessageType parseType(String msgText) {
        JSONObject jsonObject = JSON.parseObject(msgText);
        return fromJson(jsonObject);
    }

    public static MessageType fromJson(JSONObject responseJson) {
        String messageType = responseJson.getString("messageType");
        return MessageType.stringToMessageType(messageType);
    }

}
