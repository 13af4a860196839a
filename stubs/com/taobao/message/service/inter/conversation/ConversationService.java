// Stand-in for com.taobao.message.service.inter.conversation.ConversationService: the message SDK's older conversation service of one account on one channel (its implementation: ConversationServiceImpl)
package com.taobao.message.service.inter.conversation;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.EventChannelSupport;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

public interface ConversationService extends EventChannelSupport, IdentifierSupport {

    void createConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> ext, DataCallback<Conversation> callback);

    void listConversationByTargets(List<ConversationIdentifier> targets, FetchStrategy strategy, Condition condition, Map<String, Object> ext,
                                   DataCallback<Result<List<Conversation>>> callback);

    void listConversation(FetchStrategy fetchStrategy, Conversation lastConversation, int pageSize, Map<String, Object> ext, Condition condition,
                          DataCallback<Result<List<Conversation>>> callback);

    void listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extra, Condition condition,
                             DataCallback<Result<List<Conversation>>> callback);

    void deleteConversation(List<ConversationIdentifier> conversationIdentifiers, Map<String, Object> ext, DataCallback<List<Boolean>> callback);

    void deleteAllConversation(DataCallback<Boolean> callback);

    void markReaded(List<ConversationIdentifier> conversationIdentifiers, Map<String, Object> ext, DataCallback<List<Boolean>> callback);

    void markAllConversationReaded(Map<String, Object> ext, DataCallback<Boolean> callback);

    void updateConversation(Map<ConversationIdentifier, Map<String, Object>> conversationMap,
                            DataCallback<Map<ConversationIdentifier, Conversation>> callback);

    /** Fetches the conversations from the server again; the callback may be null. */
    void refreshConversations(DataCallback<List<Conversation>> callback);

    void updateInputStatus(ConversationIdentifier conversationIdentifier, int inputStatus, DataCallback<Boolean> callback);

    void enterConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> ext, DataCallback<Map> callback);

    void leaveConversation(ConversationIdentifier conversationIdentifier, Map<String, Object> ext, DataCallback<Map> callback);
}
