/*
 * Converts Message objects into MessageSend carriers, one at a time or as a whole list.
 */
package com.taobao.message.ripple.base.util;

import com.alibaba.fastjson.JSON;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCodeHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageSendConverter {

    public static List<MessageSend> messageListToMessageSendList(List<Message> list) {
        List<MessageSend> result = new ArrayList<MessageSend>();
        // Null or empty input gives a new empty list, never null.
        if (list == null || list.size() == 0) {
            return result;
        }

        for (Message message : list) {
            MessageSend messageSend = MessageSendConverter.messageToMessageSend(message);
            // Null messages produce null and are skipped, so the output can be shorter than the
            // input.
            if (messageSend != null) {
                result.add(messageSend);
            }
        }
        return result;
    }

    public static MessageSend messageToMessageSend(Message message) {
        if (message == null) {
            return null;
        }
        MessageSend messageSend = new MessageSend();
        messageSend.templateData = message.getMsgData();
        // The message type is stored as its JSON text, so a number such as 101 becomes "101".
        messageSend.templateId = JSON.toJSONString(message.getMsgType());
        // The client id taken from the message code becomes bizUnique, which is the same key
        // SaveMsgIdToMessage later matches on.
        messageSend.bizUnique = MsgCodeHelper.getClientId(message.getMsgCode());
        messageSend.ext = message.getExtInfo();

        return messageSend;
    }
}
