// Stand-in for com.taobao.message.biz.util.MessageConvertUtil, a class that the first commit uses and holds in no file of its package, written from its callers: Turns a wangxin message id into the message id of the message SDK: "realId#conversationId#senderId", the form that com.alibaba.mobileim.wxadpter.util.MessageUtil reads back (real id first, conversation id second).
package com.taobao.message.biz.util;

import android.text.TextUtils;

import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

/**
 * Turns a wangxin message id into the message id of the message SDK: "realId#conversationId#senderId",
 * the form that com.alibaba.mobileim.wxadpter.util.MessageUtil reads back (real id first,
 * conversation id second).
 */
public class MessageConvertUtil {

    public static String convertToRippleMsgId(String msgId, String conversationId, String senderId) {
        return msgId + "#" + conversationId + "#" + senderId;
    }

    /**
     * Converts the message's own id in place; an id already in the three-part form is left as it is.
     */
    public static void convertMessageId(Message message) {
        if (message == null || message.getMsgCode() == null) {
            return;
        }
        MsgCode code = message.getMsgCode();
        String messageId = code.getMessageId();
        if (TextUtils.isEmpty(messageId) || messageId.split("#").length > 2) {
            return;
        }
        String conversationId = message.getConversationIdentifier() == null || message.getConversationIdentifier().getTarget() == null
                ? "" : message.getConversationIdentifier().getTarget().getTargetId();
        String senderId = message.getSender() == null ? "" : message.getSender().getTargetId();
        code.setMessageId(convertToRippleMsgId(messageId, conversationId, senderId));
    }
}
