package com.taobao.message.service.rx.service;

import com.taobao.message.datasdk.facade.inter.IMessageServiceFacade;
import com.taobao.message.service.rx.DataEmitterV2;
import com.taobao.message.service.rx.rx.PureObservable;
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

/**
 * The reactive form of a message SDK service (its implementation: RxMessageServiceImpl): each call answers
 * with an Observable of the result.
 */
public interface RxMessageService {
    Observable<MessageResult> listMessageByFilter(String cType, MessageFilter filter, Message start, int count, FetchType fetchType, Map<String, Object> ext);

    Observable<List<Message>> listMessageByMessageCode(List<MsgLocate> msgLocateList, Map<String, Object> extra);

    Observable<List<MessageUpdateData>> updateMessage(List<MessageUpdateData> messageUpdateDataList, Map<String, Object> extra);

    String getIdentifier();

    String getType();
}
