package com.taobao.message.service.inter.message.model;

import java.util.Map;

/**
 * Reads and writes a message's storage fields (its database id and its local data) for the stores
 * and converters.
 */
public class MessageHelper {

    public static Long getId(Message message) {
        return message.getId();
    }

    public static void setId(Message message, Long id) {
        message.setId(id);
    }

    public static Map<String, String> getLocalData(Message message) {
        return message.getLocalData();
    }

    public static void setLocalData(Message message, Map<String, String> localData) {
        message.setLocalData(localData);
    }
}
