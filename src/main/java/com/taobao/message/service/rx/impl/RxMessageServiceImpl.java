/*
 * Adapts a callback-based message service to RxJava observables by wrapping a MessageService
 * passed to the constructor. Each listing or update method returns an observable whose subscribe
 * body forwards the caller's arguments, plus a DataEmitter wrapped around that subscriber's
 * emitter, to the matching service method. The service then reports its results through that
 * wrapper. The service is not called when the observable is built, only when subscribe runs.
 * getIdentifier and getType bypass RxJava and read straight from the service.
 */
package com.taobao.message.service.rx.impl;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.rx.DataEmitter;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxMessageService;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RxMessageServiceImpl implements RxMessageService {

    /**
     * The wrapped service that every method forwards to; it is assigned only in the constructor,
     * so it cannot be swapped later.
     */
    private MessageService mService;

    /**
     * The service may be null; then getIdentifier and getType return null.
     */
    public RxMessageServiceImpl(MessageService service){
        this.mService = service;
    }

    @Override
    public Observable<Result<ListMessageResult>> listMessageByTarget(final ConversationIdentifier identifier, final FetchStrategy fetchStrategy, final Message start, final int count, final FetchType fetchType, final Condition condition, final Map<String, Object> ext) {
        // The parameters are final because the anonymous subscriber captures them. The listing
        // runs only when subscribe is invoked, and results go back through the DataEmitter
        // wrapper passed as the callback.
        return PureObservable.create(new ObservableOnSubscribe<Result<ListMessageResult>>() {
            @Override
            public void subscribe(final ObservableEmitter<Result<ListMessageResult>> emitter) throws Exception {
                // All arguments reach the service unchanged and in the same order, so the count
                // and the ext map are not checked or copied here.
                mService.listMessageByTarget(identifier, fetchStrategy, start, count, fetchType, condition, ext, new DataEmitter<Result<ListMessageResult>>(emitter));
            }
        });
    }

    @Override
    public Observable<Result<List<Message>>> listMessageByMessageCode(final List<MsgCode> msgCodeList, final FetchStrategy fetchStrategy, final Condition condition, final Map<String, Object> extra) {
        return PureObservable.create(new ObservableOnSubscribe<Result<List<Message>>>() {
            @Override
            public void subscribe(final ObservableEmitter<Result<List<Message>>> emitter) throws Exception {
                // Each time this subscribe runs, a new DataEmitter is built around that run's
                // emitter. Separate subscriptions therefore make separate service calls instead of
                // sharing one result.
                mService.listMessageByMessageCode(msgCodeList, fetchStrategy, condition, extra, new DataEmitter<Result<List<Message>>>(emitter));
            }
        });
    }

    @Override
    public Observable<Map<Message, Message>> updateMessage(final Map<Message, Map<String, Object>> updateMap) {
        return PureObservable.create(new ObservableOnSubscribe<Map<Message, Message>>() {
            @Override
            public void subscribe(final ObservableEmitter<Map<Message, Message>> emitter) throws Exception {
                // The update runs when subscribe is invoked. A returned observable that is never
                // subscribed sends nothing to the service.
                mService.updateMessage(updateMap, new DataEmitter<Map<Message, Message>>(emitter));
            }
        });
    }


    @Override
    public String getIdentifier() {
        if(mService!=null) {
            // Delegating lets the wrapper report the same identifier as the service it adapts.
            return mService.getIdentifier();
        }
        // Null here means no service was supplied.
        return null;
    }

    @Override
    public String getType() {
        if(mService!=null) {
            return mService.getType();
        }
        return null;
    }
}
