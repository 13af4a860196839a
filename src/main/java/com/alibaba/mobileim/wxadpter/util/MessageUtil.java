package com.alibaba.mobileim.wxadpter.util;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

public class MessageUtil {

    public static boolean isP2PMessage(Message message) {
        // entity type "U" marks a one-to-one conversation, "G" a group one
        return "U".equals(message.getConversationIdentifier().getEntityType());
    }

    public static String getConversationIdFromMsgCode(MsgCode code) {
        // message id is made of '#'-separated parts: real id first, conversation id second
        String[] codeParts = code.getMessageId().split("#");
        // Needs three or more parts. Two parts give "" even though index 1 exists, e.g. "12#abc#x"
        // gives "abc".
        return codeParts.length > 2 ? codeParts[1] : "";
    }

    public static long getRealMsgIdFromMsgCode(MsgCode code) {
        String[] codeParts = code.getMessageId().split("#");
        // Non-numeric first parts throw NumberFormatException. "12#abc#x" gives 12.
        return codeParts.length > 2 ? Long.parseLong(codeParts[0]) : 0L;
    }

}
