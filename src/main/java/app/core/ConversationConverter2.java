/*
 * Turns Conversation records from the message service into JSConversation beans, one at a time or
 * a list at a time, and convertList calls convert on each element. Both methods first read the
 * shared static $ipChange field. When it is set, the arguments go to its ipc$dispatch and that
 * result is returned instead. Otherwise a new bean is returned, left empty when the input is null.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import jsmodel.bean.conversation.JSConversation;
import jsmodel.bean.conversation.JSConversationContent;

public class ConversationConverter2 {
    public static transient volatile IpChange $ipChange;

    public static JSConversation convert(Conversation conversation) {
        // Reading the volatile field once into a local means the null check and the dispatch use
        // the same value, even if another thread sets or clears the field in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (JSConversation) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/conversation/model/Conversation;)Ljsmodel/bean/conversation/JSConversation;", new Object[]{conversation});
        }
        JSConversation jSConversation = new JSConversation();
        if (conversation != null) {
            jSConversation.convIdentifier = conversation.getConversationIdentifier();
            jSConversation.ccode = conversation.getConvCode();
            jSConversation.content = JSConversationContent.convert(conversation.getConvContent());
            jSConversation.modifyTime = conversation.getModifyTime();
            jSConversation.status = conversation.getStatus();
            jSConversation.remindType = conversation.getRemindType();
            jSConversation.position = conversation.getPosition();
            jSConversation.identifierType = conversation.getIdentifierType();
            // The raw content is read again because inputStatus comes from it, while content above
            // holds what JSConversationContent.convert produced; null content leaves inputStatus
            // at its default.
            if (conversation.getConvContent() != null) {
                jSConversation.inputStatus = conversation.getConvContent().getInputStatus();
            }
            jSConversation.ext = conversation.getExtInfo();
            // Keeps a reference to the source Conversation so callers can reach fields the bean
            // does not copy.
            jSConversation.originalData = conversation;
        }
        return jSConversation;
    }

    public static List<JSConversation> convertList(List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        // A null or empty list gives an empty ArrayList; a null element still adds an empty bean,
        // because convert accepts null.
        if (list != null && list.size() != 0) {
            for (Conversation conversation : list) {
                arrayList.add(convert(conversation));
            }
        }
        return arrayList;
    }
}
