// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereceive.MessageSetSortedTimeNode, a class that the first commit uses and holds in no file of its package, written from its callers: Gives pushed messages their sorted times as new messages of their conversations (chain 19).
package com.taobao.message.datasdk.ripple.datasource.node.messagereceive;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.constant.MessageInboxConstant;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.MessageSetSortedTimeData;
import com.taobao.message.service.inter.message.FetchType;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;

import java.util.List;
import java.util.Map;

/** Gives pushed messages their sorted times as new messages of their conversations (chain 19). */
public class MessageSetSortedTimeNode implements INode<List<Message>, List<Message>> {

    private final ChainExecutor chainExecutor;

    public MessageSetSortedTimeNode(ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final List<Message> messages, Map<String, Object> callContext, final Subscriber<? super List<Message>> subscriber) {
        chainExecutor.execute(19, new MessageSetSortedTimeData(MessageInboxConstant.Value.TYPE_CONVERSATION, FetchType.FetchTypeNew, messages),
                callContext, new DataCallback<List<Message>>() {
                    private List<Message> sorted = messages;

                    @Override
                    public void onData(List<Message> data) {
                        sorted = data;
                    }

                    @Override
                    public void onComplete() {
                        subscriber.onNext(sorted);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                }, new CurrentThreadScheduler());
    }
}
