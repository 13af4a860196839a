// Stand-in for com.taobao.message.service.inter.conversation.ConversationExtService, an interface that the first commit uses and holds in no file of its package, written from its callers: The conversation changes beyond the base ConversationService: reminder switch, position, draft, @-message clearing, and lookup by conversation code.
package com.taobao.message.service.inter.conversation;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * The conversation changes beyond the base ConversationService: reminder switch, position,
 * draft, @-message clearing, and lookup by conversation code.
 */
public interface ConversationExtService extends EventChannelSupport, IdentifierSupport {
    void modifyConversationRemindSwt(ConversationIdentifier conversationIdentifier, int remindSwt, DataCallback<Boolean> listener);

    void modifyConversationPosition(ConversationIdentifier conversationIdentifier, int position, DataCallback<Boolean> listener);

    void saveConversationDraft(ConversationIdentifier conversationIdentifier, String content, Map<String, Object> map, DataCallback<Boolean> listener);

    void clearConversationAtMessage(ConversationIdentifier conversationIdentifier, Map<String, Object> map, DataCallback<Conversation> callback);

    void listConversationByConversationCode(List<ConversationCode> conversationCodes, DataCallback<List<Conversation>> listener);
}
