// Stand-in for com.taobao.message.service.rx.service.RxMessageService: the message SDK's Rx form of the message service of one account on one channel, with the calls of RxMessageServiceImpl
package com.taobao.message.service.rx.service;

import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.condition.Condition;
import io.reactivex.Observable;
import java.util.List;
import java.util.Map;

/** The reactive form of the message service (its implementation: RxMessageServiceImpl). */
public interface RxMessageService {
    Observable<Result<ListMessageResult>> listMessageByTarget(ConversationIdentifier identifier, FetchStrategy fetchStrategy, Message start, int count, FetchType fetchType, Condition condition, Map<String, Object> ext);

    Observable<Result<List<Message>>> listMessageByMessageCode(List<MsgCode> msgCodeList, FetchStrategy fetchStrategy, Condition condition, Map<String, Object> extra);

    Observable<Map<Message, Message>> updateMessage(Map<Message, Map<String, Object>> updateMap);

    String getIdentifier();

    String getType();
}
