/*
 * Adapts a callback-based ConversationExtService so that its results come back as Observables, and
 * passes event-listener and identity calls straight to it. The wrapped service is set at
 * construction and used by every method. The Observable-returning methods wait until subscription
 * to call the service, passing a DataEmitter built around that subscriber's emitter as the
 * callback. The listener, event and identity methods call through directly, and do nothing or
 * return null when no service is held. Each method first checks the static $ipChange hook; if one
 * is set, the method hands the call to it with a signature string and its arguments.
 */
package com.taobao.message.service.rx.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.conversation.ConversationExtService;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.event.EventListener;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.service.RxConversationExtService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description : Implementation of RxConversationExtService.
 */
public class RxConversationExtServiceImpl implements RxConversationExtService {
    /**
     * Static hook shared by all instances; when it is non-null, each method returns whatever
     * ipc$dispatch returns, cast to the method's return type, and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Backing service; only the listener, event and identity methods check it for null.
     */
    private ConversationExtService mService;

    public RxConversationExtServiceImpl(ConversationExtService service){
        mService=service;
    }

    @Override
    public Observable<Boolean> modifyConversationRemindSwt(final ConversationIdentifier conversationIdentifier, final int remindSwt) {
        // The volatile field is read into a local once, so the null check and the dispatch use the
        // same hook even if another thread changes the field between them.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("modifyConversationRemindSwt.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;I)Lio/reactivex/x;", new Object[]{this, conversationIdentifier, new Integer(remindSwt)});
        }
        // Nothing runs until subscription. Each subscriber triggers its own service call with a
        // fresh DataEmitter, so subscribing twice sends the change twice.
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                mService.modifyConversationRemindSwt(conversationIdentifier, remindSwt, new DataEmitter<Boolean>(emitter));
            }
        });
    }

    @Override
    public Observable<Boolean> saveConversationDraft(final ConversationIdentifier conversationIdentifier, final String draftContent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("saveConversationDraft.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;Ljava/lang/String;)Lio/reactivex/x;", new Object[]{this, conversationIdentifier, draftContent});
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // The third argument is always null here; only the identifier, the draft text and
                // the callback are supplied.
                mService.saveConversationDraft(conversationIdentifier, draftContent, null, new DataEmitter<Boolean>(emitter));
            }
        });
    }

    @Override
    public Observable<Boolean> modifyConversationPosition(final ConversationIdentifier conversationIdentifier, final int bizType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("modifyConversationPosition.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;I)Lio/reactivex/x;", new Object[]{this, conversationIdentifier, new Integer(bizType)});
        }
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                mService.modifyConversationPosition(conversationIdentifier, bizType, new DataEmitter<Boolean>(emitter));
            }
        });
    }

    @Override
    public Observable<Conversation> clearConversationAtMessage(final ConversationIdentifier pConversationIdentifier) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("clearConversationAtMessage.(Lcom/taobao/message/service/inter/conversation/model/ConversationIdentifier;)Lio/reactivex/x;", new Object[]{this, pConversationIdentifier});
        }
        // The map is created once per returned Observable, outside subscribe, so every
        // subscription to that Observable passes the same empty map to the service.
        final Map<String,Object> params = new HashMap<>();
        return Observable.create(new ObservableOnSubscribe<Conversation>() {
            @Override
            public void subscribe(ObservableEmitter<Conversation> emitter) throws Exception {
                mService.clearConversationAtMessage(pConversationIdentifier, params, new DataEmitter<Conversation>(emitter));
            }
        });
    }

    @Override
    public Observable<List<Conversation>> listConversationByConversationCode(final List<ConversationCode> codes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Observable) ipChange.ipc$dispatch("listConversationByConversationCode.(Ljava/util/List;)Lio/reactivex/x;", new Object[]{this, codes});
        }
        // Unlike the listener methods, this path has no null check on mService; an exception
        // thrown inside subscribe is delivered to the subscriber's onError by Observable.create.
        return Observable.create(new ObservableOnSubscribe<List<Conversation>>() {
            @Override
            public void subscribe(ObservableEmitter<List<Conversation>> emitter) throws Exception {
                // The codes list is forwarded as given, whether empty or null; this wrapper does
                // not inspect it.
                mService.listConversationByConversationCode(codes, new DataEmitter<List<Conversation>>(emitter));
            }
        });
    }

    @Override
    public void addEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }
        // With no service the listener is silently not registered, and postEvent likewise does
        // nothing, so events cannot reach listeners through this wrapper.
        if (mService!=null){
            mService.addEventListener(eventListener);
        }
    }

    @Override
    public void removeEventListener(EventListener eventListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeEventListener.(Lcom/taobao/message/service/inter/tool/event/EventListener;)V", new Object[]{this, eventListener});
            return;
        }
        if (mService!=null){
            mService.removeEventListener(eventListener);
        }
    }

    @Override
    public void postEvent(Event event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("postEvent.(Lcom/taobao/message/service/inter/tool/event/Event;)V", new Object[]{this, event});
            return;
        }
        if (mService!=null){
            mService.postEvent(event);
        }
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[]{this});
        }
        if (mService!=null){
            return mService.getIdentifier();
        }
        // Null tells the caller that no service is wrapped; getType below follows the same rule.
        return null;
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        if (mService!=null){
            return mService.getType();
        }
        return null;
    }
}
