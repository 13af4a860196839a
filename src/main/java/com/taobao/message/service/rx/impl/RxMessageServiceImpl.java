package com.taobao.message.service.rx.impl;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
import com.taobao.message.service.rx.service.RxMessageService;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.FetchType;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageFilter;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageResult;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MessageUpdateData;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.MsgLocate;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class RxMessageServiceImpl implements RxMessageService {

    private IMessageServiceFacade mService;

    /**
     * The facade may be null; then getIdentifier and getType return null.
     */
    public RxMessageServiceImpl(IMessageServiceFacade service){
        this.mService = service;
    }

    @Override
    public Observable<MessageResult> listMessageByFilter(final String cType, final MessageFilter filter, final Message start, final int count, final FetchType fetchType, final Map<String, Object> ext) {
        // The parameters are final because the anonymous subscriber captures them. The listing
        // runs only when subscribe is invoked, and results go back through the DataEmitterV2
        // wrapper passed as the callback.
        return PureObservable.create(new ObservableOnSubscribe<MessageResult>() {
            @Override
            public void subscribe(final ObservableEmitter<MessageResult> emitter) throws Exception {
                // start, count and ext are forwarded as given, with no bounds or null checks in
                // this class.
                mService.listMessageByFilter(cType, filter, start, count, fetchType, ext, new DataEmitterV2<MessageResult>(emitter));
            }
        });
    }

    @Override
    public Observable<List<Message>> listMessageByMessageCode(final List<MsgLocate> msgLocateList, final Map<String, Object> extra) {
        return PureObservable.create(new ObservableOnSubscribe<List<Message>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Message>> emitter) throws Exception {
                // As with the filter listing, the lookup runs per subscribe call, not at method
                // call.
                mService.listMessageByMessageCode(msgLocateList, extra, new DataEmitterV2<List<Message>>(emitter));
            }
        });
    }

    @Override
    public Observable<List<MessageUpdateData>> updateMessage(final List<MessageUpdateData> messageUpdateDataList, final Map<String, Object> extra) {
        return PureObservable.create(new ObservableOnSubscribe<List<MessageUpdateData>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<MessageUpdateData>> emitter) throws Exception {
                // The update runs when subscribe is invoked. A returned observable that is never
                // subscribed sends nothing to the facade.
                mService.updateMessage(messageUpdateDataList, extra, new DataEmitterV2<List<MessageUpdateData>>(emitter));
            }
        });
    }


    @Override
    public String getIdentifier() {
        if(mService!=null) {
            return mService.getIdentifier();
        }
        // Null here means no facade was supplied.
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
