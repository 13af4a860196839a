// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageLocalSaveNode, a class that the first commit uses and holds in no file of its package, written from its callers: Stores outgoing messages before they are sent: they get sorted times as the newest messages of their conversations (chain 19), are saved (chain 13) and reported as arrived, so the chat shows them at once in the sending state.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.datasource.model.MessageSetSortedTimeData;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Stores outgoing messages before they are sent: they get sorted times as the newest messages of
 * their conversations (chain 19), are saved (chain 13) and reported as arrived, so the chat shows
 * them at once in the sending state.
 */
public class SendMessageLocalSaveNode implements INode<SendMessageData, SendMessageData> {

    protected final ChainExecutor chainExecutor;

    public SendMessageLocalSaveNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final SendMessageData data, final Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        final List<Message> messages = data.getMessages();
        chainExecutor.execute(19, new MessageSetSortedTimeData(MessageInboxConstant.Value.TYPE_CONVERSATION, FetchType.FetchTypeNew, messages),
                callContext, new DataCallback<List<Message>>() {
                    @Override
                    public void onData(List<Message> sorted) {
                        save(data, sorted, callContext, subscriber);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                }, new CurrentThreadScheduler());
    }

    protected void save(final SendMessageData data, List<Message> messages, final Map<String, Object> callContext,
                        final Subscriber<? super SendMessageData> subscriber) {
        chainExecutor.execute(13, new LocalMessageSaveData(messages), callContext, new DataCallback<LocalMessageSaveResult>() {
            private LocalMessageSaveResult result;

            @Override
            public void onData(LocalMessageSaveResult saved) {
                result = saved;
            }

            @Override
            public void onComplete() {
                if (result == null || !result.isSuccess) {
                    subscriber.onError(new RippleRuntimeException("send message local save failed"));
                    return;
                }
                data.setMessages(result.messages);
                NodeReports.reportMessages(chainExecutor, reportType(), result.messages, callContext);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                subscriber.onError(new RippleRuntimeException(code, info, extra));
            }
        }, new CurrentThreadScheduler());
    }

    protected String reportType() {
        return MessageConstant.Event.MESSAGE_ARRIVE_EVENT_TYPE;
    }
}
