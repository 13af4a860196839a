// Stand-in for com.taobao.message.service.rx.service.RxConversationService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxConversationServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.tool.condition.Condition;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/**
 * The reactive form of a message SDK service (its implementation: RxConversationServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxConversationService {
    String getIdentifier();

    String getType();

    Observable<List<Conversation>> listAllConversation(Map<String, Object> map);

    Observable<List<Conversation>> listConversationByCCodes(List<String> list, Map<String, Object> map);

    Observable<List<Conversation>> listConversationByIdentifiers(List<ConversationIdentifier> list, Map<String, Object> map);

    Observable<Result<List<com.taobao.message.service.inter.conversation.model.Conversation>>> listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extra, Condition condition);

    Observable<Result<List<com.taobao.message.service.inter.conversation.model.Conversation>>> listConversationByTargets(List<com.taobao.message.service.inter.conversation.model.ConversationIdentifier> identifiers, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extra);
}
