package com.taobao.message.service.inter.message.model;

/**
 * The ids of a message code, null for no code.
 */
public class MsgCodeHelper {
    public static String getMessageId(MsgCode msgCode) {
        return msgCode == null ? null : msgCode.getMessageId();
    }

    public static String getClientId(MsgCode msgCode) {
        return msgCode == null ? null : msgCode.getClientId();
    }
}
