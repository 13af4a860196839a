// Stand-in for com.taobao.message.service.rx.service.RxConversationExtService: the message SDK's Rx form of a service of one account on one channel, with the calls that RxConversationExtServiceImpl makes
package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import io.reactivex.Observable;
import java.util.List;

/**
 * The reactive form of a message SDK service (its implementation: RxConversationExtServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxConversationExtService {
    Observable<Boolean> modifyConversationRemindSwt(ConversationIdentifier conversationIdentifier, int remindSwt);

    Observable<Boolean> saveConversationDraft(ConversationIdentifier conversationIdentifier, String draftContent);

    Observable<Boolean> modifyConversationPosition(ConversationIdentifier conversationIdentifier, int bizType);

    Observable<Conversation> clearConversationAtMessage(ConversationIdentifier pConversationIdentifier);

    Observable<List<Conversation>> listConversationByConversationCode(List<ConversationCode> codes);

    void addEventListener(EventListener eventListener);

    void removeEventListener(EventListener eventListener);

    void postEvent(Event event);

    String getIdentifier();

    String getType();
}
