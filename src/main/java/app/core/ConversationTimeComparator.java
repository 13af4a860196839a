/*
 * Orders conversations newest first by the time of their latest message summary, for use wherever
 * a raw Comparator is accepted. compare casts both arguments to Conversation and delegates to
 * compareByMessageTime.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.Comparator;

public class ConversationTimeComparator implements Comparator {

    public static transient volatile IpChange $ipChange;

    @Override
    public int compare(Object first, Object second) {
        return compareByMessageTime((Conversation) first, (Conversation) second);
    }

    public int compareByMessageTime(Conversation conversation, Conversation conversation2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/conversation/model/Conversation;Lcom/taobao/message/service/inter/conversation/model/Conversation;)I", new Object[]{this, conversation, conversation2})).intValue();
        }
        long messageTime = conversation.getConvContent().getMsgSummary().getMessageTime();
        long messageTime2 = conversation2.getConvContent().getMsgSummary().getMessageTime();
        // The comparison is reversed: times 100 and 200 return 1, so the conversation at 200 sorts
        // ahead. Equal times return 0.
        if (messageTime < messageTime2) {
            return 1;
        }
        return messageTime > messageTime2 ? -1 : 0;
    }
}
