/*
 * Exposes conversation queries as RxJava Observables by wrapping callback-style services. Each
 * list method creates an Observable and hands its emitter to the underlying service inside a
 * DataEmitter or DataEmitterV2. Two backends are supported, but each instance holds only the one
 * passed to its constructor. The IConversationServiceFacade serves the three Map-based list
 * methods. The ConversationService serves getIdentifier, getType and the two methods taking
 * FetchStrategy and Condition. Callers must pick the constructor that matches the methods they
 * will use; getIdentifier and getType return null on a facade-built instance.
 */
package com.taobao.message.service.rx.impl;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.facade.inter.IConversationServiceFacade;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.ConversationService;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxConversationService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationIdentifier;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RxConversationServiceImpl implements RxConversationService {

    public static transient volatile IpChange $ipChange;

    /**
     * Backend for the three Map-based list methods. It is set only by the facade constructor and
     * is null otherwise.
     */
    private IConversationServiceFacade mService;

    // The older conversation service, which RxService hands in (DataSDKService's).
    private ConversationService mConversationService;

    /**
     * Leaves mConversationService null, so getIdentifier and getType return null and the
     * FetchStrategy-based methods have no service to call.
     */
    public RxConversationServiceImpl(IConversationServiceFacade service) {
        this.mService = service;
    }

    /**
     * Leaves mService null, so only getIdentifier, getType and the two FetchStrategy-based list
     * methods have a backend.
     */
    public RxConversationServiceImpl(ConversationService service) {
        this.mConversationService = service;
    }

    @Override
    public String getIdentifier() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("getIdentifier.()Ljava/lang/String;", new Object[] { this }));
        }
        if (mConversationService != null) {
            return mConversationService.getIdentifier();
        } else {
            return null;
        }
    }

    @Override
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((String) ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[] { this }));
        }
        if (mConversationService != null) {
            return mConversationService.getType();
        } else {
            return null;
        }
    }

    @Override
    public Observable<List<Conversation>> listAllConversation(Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Observable<List<Conversation>>) ipChange.ipc$dispatch("listAllConversation.(Ljava/util/Map;)Lio/reactivex/y;",new Object[] { this , map }));
        }
        // The facade call sits inside the lambda behind its own $ipChange check, so the hook can
        // replace the query itself as well as the outer method. Results and errors reach the
        // emitter through a DataEmitterV2, whose onError can pass on a Throwable or ResultCode
        // given as extra.
        return PureObservable.create(emitter -> {
            IpChange lambdaIpChange = $ipChange;
            if (lambdaIpChange != null && lambdaIpChange instanceof IpChange) {
                lambdaIpChange.ipc$dispatch("lambda$listAllConversation$0.(Lcom/taobao/message/service/rx/impl/RxConversationServiceImpl;Ljava/util/Map;Lio/reactivex/aa;)V", new Object[] { RxConversationServiceImpl.this, map, emitter });
                return;
            }
            mService.listAllConversation(map, new DataEmitterV2<>(emitter));
        });

    }

    @Override
    public Observable<List<Conversation>> listConversationByCCodes(List<String> list, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Observable<List<Conversation>>) ipChange.ipc$dispatch("listConversationByCCodes.(Ljava/util/List;Ljava/util/Map;)Lio/reactivex/y;",new Object[] { this , list, map }));
        }
        return PureObservable.create(emitter -> {
            IpChange lambdaIpChange = $ipChange;
            if (lambdaIpChange != null && lambdaIpChange instanceof IpChange) {
                lambdaIpChange.ipc$dispatch("lambda$listConversationByCCodes$1.(Lcom/taobao/message/service/rx/impl/RxConversationServiceImpl;Ljava/util/List;Ljava/util/Map;Lio/reactivex/aa;)V", new Object[] { RxConversationServiceImpl.this, list, map, emitter });
                return;
            }
            // Same pattern as listAllConversation: the code list is forwarded unchanged alongside
            // the map.
            mService.listConversationByCCodes(list, map, new DataEmitterV2<>(emitter));
        });

    }

    @Override
    public Observable<List<Conversation>> listConversationByIdentifiers(List<ConversationIdentifier> list, Map<String, Object> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Observable<List<Conversation>>) ipChange.ipc$dispatch("listConversationByIdentifiers.(Ljava/util/List;Ljava/util/Map;)Lio/reactivex/y;",new Object[] { this , list, map }));
        }
        return PureObservable.create(emitter -> {
            IpChange lambdaIpChange = $ipChange;
            if (lambdaIpChange != null && lambdaIpChange instanceof IpChange) {
                lambdaIpChange.ipc$dispatch("lambda$listConversationByIdentifiers$2.(Lcom/taobao/message/service/rx/impl/RxConversationServiceImpl;Ljava/util/List;Ljava/util/Map;Lio/reactivex/aa;)V", new Object[] { RxConversationServiceImpl.this, list, map, emitter });
                return;
            }
            mService.listConversationByIdentifiers(list, map, new DataEmitterV2<>(emitter));
        });
    }

    @Override
    public Observable<Result<List<com.taobao.message.service.inter.conversation.model.Conversation>>> listAllConversation(FetchStrategy fetchStrategy, Map<String, Object> extra, Condition condition) {
        // Unlike the methods above, these two do not consult $ipChange. They also use DataEmitter,
        // which builds its Throwable only from the error code and message and ignores extra.
        return PureObservable.create(emitter -> mConversationService.listAllConversation(fetchStrategy, extra, condition, new DataEmitter<>(emitter)));
    }

    @Override
    public Observable<Result<List<com.taobao.message.service.inter.conversation.model.Conversation>>> listConversationByTargets(List<com.taobao.message.service.inter.conversation.model.ConversationIdentifier> identifiers, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extra) {
        return PureObservable.create(emitter -> mConversationService.listConversationByTargets(identifiers, fetchStrategy, condition, extra, new DataEmitter<>(emitter)));
    }
}
