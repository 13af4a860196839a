/*
 * Sorts conversations newest first, by the send time of each conversation's last message summary.
 * The untyped compare casts both arguments to Conversation and delegates to compareSendTime.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;

import java.util.Comparator;

public class ConversationTimeComparator implements Comparator
{
    public static transient volatile IpChange $ipChange;

    public int compareSendTime(Conversation lhsConversation, Conversation rhsConversation) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("a.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;)I", new Object[] { this, lhsConversation, rhsConversation })).intValue();
        }
        long lhsTime = lhsConversation.getConversationContent().getLastMessageSummary().getSendTime();
        long rhsTime = rhsConversation.getConversationContent().getLastMessageSummary().getSendTime();
        // The comparison is reversed, so later times sort first. For example, lhs 2000 and rhs
        // 1000 return -1, placing lhs ahead.
        return lhsTime < rhsTime ? 1 : (lhsTime > rhsTime ? -1 : 0);
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("compare.(Ljava/lang/Object;Ljava/lang/Object;)I", new Object[] { this, lhs, rhs })).intValue();
        }
        // An argument that is not a Conversation throws ClassCastException here.
        return this.compareSendTime((Conversation)lhs, (Conversation)rhs);
    }
}
