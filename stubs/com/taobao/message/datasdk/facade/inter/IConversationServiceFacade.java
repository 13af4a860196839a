// Stand-in for com.taobao.message.datasdk.facade.inter.IConversationServiceFacade, an interface that the first commit uses and holds in no file of its package, written from its callers: The conversations of one account on one message channel.
package com.taobao.message.datasdk.facade.inter;

import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.ConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationUpdateWithCCode;

import java.util.List;
import java.util.Map;

/**
 * The conversations of one account on one message channel. Each call answers through its
 * callback: onData with the result, then onComplete, or onError.
 */
public interface IConversationServiceFacade {

    /** Hands on the whole conversation list (a List of Conversation). */
    void listAllConversation(Map<String, Object> extension, DataCallback<List<Conversation>> callback);

    void listConversationByIdentifiers(List<ConversationIdentifier> identifiers, Map<String, Object> extension, DataCallback<List<Conversation>> callback);

    void listConversationByCCodes(List<String> conversationCodes, Map<String, Object> extension, DataCallback<List<Conversation>> callback);

    void deleteConversationByCcodes(List<String> conversationCodes, Map<String, Object> extension, DataCallback<Object> callback);

    /** Hands on one Boolean a conversation: whether it was marked read. */
    void markConversationReadedByCcodes(List<String> conversationCodes, Map<String, Object> extension, DataCallback<List<Boolean>> callback);

    /** remindSwitch 0 mutes the conversation, 1 lets it remind. */
    void modifyConversationRemindSwtByCcode(String conversationCode, int remindSwitch, DataCallback<Boolean> callback);

    /** Writes each update's fields over the conversation of its code; hands on the updates written. */
    void updateConversationByCcodes(List<ConversationUpdateWithCCode> updates, Map<String, Object> extension, DataCallback<List<ConversationUpdateWithCCode>> callback);

    void addEventListener(ConversationService.EventListener listener);

    void removeEventListener(ConversationService.EventListener listener);
}
