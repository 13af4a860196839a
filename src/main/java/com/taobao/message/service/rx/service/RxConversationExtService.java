package com.taobao.message.service.rx.service;

import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.DataEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
