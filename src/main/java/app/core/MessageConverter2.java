/*
 * Converts service Message objects into JSMessage beans and, through restore, back again;
 * convertList maps whole lists through convert. The conversation type fields travel as strings in
 * the bean and are parsed back to ints on restore. Both directions fill in a generated MsgCode
 * when none is present, so the code field is set on every non-null input. When the shared
 * $ipChange field is set, each method returns its ipc$dispatch result instead of running locally.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.BaseMsgBody;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import jsmodel.bean.JSTarget;
import jsmodel.bean.message.JSMessage;
import jsmodel.bean.message.JSMessageReminder;
import jsmodel.bean.message.JSMessageUnreadInfo;

public class MessageConverter2 {
    public static transient volatile IpChange $ipChange;

    public static JSMessage convert(Message message) {
        IpChange ipChange = $ipChange;
        // Reading the volatile field once keeps the null check and the dispatch on the same value
        // if another thread changes the field meanwhile.
        if (ipChange != null) {
            return (JSMessage) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/message/model/Message;)Ljsmodel/bean/message/JSMessage;", new Object[]{message});
        }
        JSMessage jSMessage = new JSMessage();
        if (message != null) {
            // Without an identifier the four conv fields stay unset. cvsType and bizType become
            // strings through + "", so 3 becomes "3", which restore can parse back to 3.
            if (message.getConversationIdentifier() != null) {
                jSMessage.convTarget = JSTarget.convert(message.getConversationIdentifier().getTarget());
                jSMessage.convEntityType = message.getConversationIdentifier().getEntityType();
                jSMessage.convCvsType = message.getConversationIdentifier().getCvsType() + "";
                jSMessage.convBizType = message.getConversationIdentifier().getBizType() + "";
            }
            jSMessage.sender = JSTarget.convert(message.getSender());
            jSMessage.receiver = JSTarget.convert(message.getReceiver());
            jSMessage.msgType = message.getMsgType();
            jSMessage.messageTime = message.getSendTime();
            jSMessage.modifyTime = message.getModifyTime();
            jSMessage.summary = message.getSummary();
            // A missing code is replaced with currentTimeMillis, an underscore and the bean's
            // hashCode; for example, millis 5000 and hash 42 give "5000_42".
            jSMessage.code = message.getMsgCode() == null ? new MsgCode(System.currentTimeMillis() + "_" + jSMessage.hashCode()) : message.getMsgCode();
            jSMessage.content = message.getMsgContent();
            jSMessage.ccode = message.getConvCode();
            jSMessage.reminder = JSMessageReminder.convert(message.getMessageReminder());
            jSMessage.unreadInfo = JSMessageUnreadInfo.convert(message.getUnReadInfo());
            jSMessage.sendStatus = message.getSendStatus();
            jSMessage.status = message.getDeleteStatus();
            jSMessage.tag = message.getTag();
            jSMessage.ext = message.getExtInfo();
            // originalData holds the message's msg data, while msgOriginalData holds the Message
            // itself; restore copies originalData back into msg data.
            jSMessage.originalData = message.getMsgData();
            jSMessage.msgOriginalData = message;
        }
        return jSMessage;
    }

    public static Message restore(JSMessage jSMessage) {
        IpChange ipChange = $ipChange;
        // Passing null makes restore rebuild the conversation identifier from the bean's conv
        // fields.
        return ipChange != null ? (Message) ipChange.ipc$dispatch("a.(Ljsmodel/bean/message/JSMessage;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{jSMessage}) : restore(jSMessage, null);
    }

    public static Message restore(JSMessage jSMessage, ConversationIdentifier conversationIdentifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Message) ipChange.ipc$dispatch("a.(Ljsmodel/bean/message/JSMessage;Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;)Lcom/taobao/message/service/inter/message/model/Message;", new Object[]{jSMessage, conversationIdentifier});
        }
        Message message = new Message();
        if (jSMessage != null) {
            // A supplied identifier is used as it is, and the bean's convTarget, convEntityType,
            // convCvsType and convBizType are then ignored.
            if (conversationIdentifier != null) {
                message.setConversationIdentifier(conversationIdentifier);
            } else {
                // The Message is new, so this check creates the identifier that the following
                // setters write into.
                if (message.getConversationIdentifier() == null) {
                    message.setConversationIdentifier(new ConversationIdentifier());
                }
                message.getConversationIdentifier().setTarget(JSTarget.restore(jSMessage.convTarget));
                message.getConversationIdentifier().setEntityType(jSMessage.convEntityType);
                // parseInt throws NumberFormatException when the string is null or not a decimal
                // integer, which happens for a bean whose conv fields were never filled; beans
                // from convert hold strings such as "3".
                message.getConversationIdentifier().setCvsType(Integer.parseInt(jSMessage.convCvsType));
                message.getConversationIdentifier().setBizType(Integer.parseInt(jSMessage.convBizType));
            }
            message.setSender(JSTarget.restore(jSMessage.sender));
            message.setReceiver(JSTarget.restore(jSMessage.receiver));
            message.setMsgType(jSMessage.msgType);
            message.setSendTime(jSMessage.messageTime);
            message.setModifyTime(jSMessage.modifyTime);
            message.setSummary(jSMessage.summary);
            // Same fallback as in convert, but the hashCode comes from the new Message rather than
            // from the bean.
            message.setMsgCode(jSMessage.code == null ? new MsgCode(System.currentTimeMillis() + "_" + message.hashCode()) : jSMessage.code);
            // Only BaseMsgBody content is copied; any other type, or null, leaves the message
            // content unset.
            if (jSMessage.content instanceof BaseMsgBody) {
                message.setMsgContent((BaseMsgBody) jSMessage.content);
            }
            message.setConvCode(jSMessage.ccode);
            message.setMessageReminder(JSMessageReminder.restore(jSMessage.reminder));
            message.setUnReadInfo(JSMessageUnreadInfo.restore(jSMessage.unreadInfo));
            message.setSendStatus(jSMessage.sendStatus);
            message.setDeleteStatus(jSMessage.status);
            message.setTag(jSMessage.tag);
            // The cast throws ClassCastException when ext holds something other than a Map; a null
            // ext passes through as null.
            Map map = (Map) jSMessage.ext;
            message.setExtInfo(map);
            message.setMsgData(jSMessage.originalData);
        }
        return message;
    }

    public static List<JSMessage> convertList(List<Message> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list gives an empty ArrayList; null elements become empty beans.
        if (list != null && list.size() != 0) {
            for (Message message : list) {
                arrayList.add(convert(message));
            }
        }
        return arrayList;
    }
}
