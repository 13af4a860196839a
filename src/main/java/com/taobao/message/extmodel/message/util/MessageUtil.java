/*
 * Helpers over message lists: seperateMsgByConv groups messages by ConversationIdentifier, and
 * getMsgCodes builds a one-line text of their ids. Both methods first forward the call to
 * $ipChange.ipc$dispatch when it is set.
 */
package com.taobao.message.extmodel.message.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUtil {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns null when CollectionUtil.isEmpty reports the list empty. Otherwise each message is
     * appended to the list for its identifier, keeping input order within each list. Grouping
     * depends on ConversationIdentifier's equals and hashCode, and the HashMap keeps no key order.
     */
    public static Map<ConversationIdentifier, List<Message>> seperateMsgByConv(List<Message> value) {
        Map<ConversationIdentifier, List<Message>> convMsgMap = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("seperateMsgByConv.(Ljava/util/List;)Ljava/util/Map;", new Object[]{value});
        } else if (!CollectionUtil.isEmpty(value)) {
            Map<ConversationIdentifier, List<Message>> convMsgMap2 = new HashMap<>();
            for (Message msg : value) {
                if (convMsgMap2.containsKey(msg.getConversationIdentifier())) {
                    convMsgMap2.get(msg.getConversationIdentifier()).add(msg);
                } else {
                    List<Message> messages = new ArrayList<>();
                    messages.add(msg);
                    convMsgMap2.put(msg.getConversationIdentifier(), messages);
                }
            }
            convMsgMap = convMsgMap2;
        }
        return convMsgMap;
    }

    /**
     * Returns [] for null or empty input, otherwise text such as {size:2}--[m1, c2]. Each entry is
     * the message id, or the client id when the message id is empty.
     */
    public static String getMsgCodes(List<Message> messagesNoSame) {
        String code;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getMsgCodes.(Ljava/util/List;)Ljava/lang/String;", new Object[]{messagesNoSame});
        } else if (messagesNoSame == null || messagesNoSame.size() == 0) {
            return "[]";
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("{size:").append(messagesNoSame.size()).append("}--").append("[");
            for (int i = 0; i < messagesNoSame.size(); i++) {
                String messageId = messagesNoSame.get(i).getMsgCode().getMessageId();
                String clientId = messagesNoSame.get(i).getMsgCode().getClientId();
                if (!TextUtils.isEmpty(messageId)) {
                    code = messageId;
                } else {
                    code = clientId;
                }
                sb.append(code);
                if (i < messagesNoSame.size() - 1) {
                    sb.append(", ");
                }
            }
            sb.append("]");
            return sb.toString();
        }
    }
}
