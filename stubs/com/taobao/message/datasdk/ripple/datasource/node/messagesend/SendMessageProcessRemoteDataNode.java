// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageProcessRemoteDataNode, a class that the first commit uses and holds in no file of its package, written from its callers: Stores the send outcome (server ids, sent or failed state; chain 13) and reports the messages as updated.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.Map;

/** Stores the send outcome (server ids, sent or failed state; chain 13) and reports the messages as updated. */
public class SendMessageProcessRemoteDataNode implements INode<SendMessageData, SendMessageData> {

    private final ChainExecutor chainExecutor;

    public SendMessageProcessRemoteDataNode(ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final SendMessageData data, final Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        chainExecutor.execute(13, new LocalMessageSaveData(data.getMessages()), callContext, new DataCallback<LocalMessageSaveResult>() {
            private LocalMessageSaveResult result;

            @Override
            public void onData(LocalMessageSaveResult saved) {
                result = saved;
            }

            @Override
            public void onComplete() {
                if (result != null && result.isSuccess && result.messages != null) {
                    data.setMessages(result.messages);
                }
                NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, data.getMessages(), callContext);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, data.getMessages(), callContext);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        }, new CurrentThreadScheduler());
    }
}
