package com.taobao.message.platform.service.converter;

import com.taobao.message.init.WuKongAccessor;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

/**
 * Converts IM SDK messages into the message platform's Message model, and tells the signed-in IM
 * user apart from others.
 */
public class WKMessageConverter {

    /** The send status of a message the engine holds: sent (MessageVO.SEND_STATUS_SUCCESS). */
    private static final int SEND_STATUS_SUCCESS = 12;

    /** Returns null for a null message. */
    public static Message wkMessage2Message(com.alibaba.wukong.im.Message wkMessage) {
        if (wkMessage == null) {
            return null;
        }
        Message message = new Message();
        String id = String.valueOf(wkMessage.messageId());
        message.setMsgCode(new MsgCode(id, id));
        message.setSendStatus(SEND_STATUS_SUCCESS);
        message.setSummary(wkMessage.text());
        message.setSendTime(wkMessage.createdAt());
        return message;
    }

    /** Whether openId is the signed-in IM user's. */
    public static boolean isMyself(long openId) {
        return WuKongAccessor.isLogin() && WuKongAccessor.openID() == openId;
    }
}
