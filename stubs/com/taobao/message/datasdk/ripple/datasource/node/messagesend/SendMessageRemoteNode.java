// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.SendMessageRemoteNode, a class that the first commit uses and holds in no file of its package, written from its callers: Sends (or resends) the messages through the channel's adapter.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sends (or resends) the messages through the channel's adapter. The server's messages replace
 * the sent ones and are marked sent; on a server error, or when no adapter takes the call, the
 * messages are marked failed. Either way the data goes on, so the outcome is stored next.
 */
public class SendMessageRemoteNode implements INode<SendMessageData, SendMessageData> {

    private final IdentifierSupport identifierSupport;
    private final boolean resend;
    private final ChainExecutor chainExecutor;

    public SendMessageRemoteNode(IdentifierSupport identifierSupport, boolean resend, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.resend = resend;
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final SendMessageData data, Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        final List<Message> sent = new ArrayList<>();
        DataCallback<List<Message>> callback = new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                if (messages != null) {
                    sent.addAll(messages);
                }
            }

            @Override
            public void onComplete() {
                List<Message> result = sent.isEmpty() ? data.getMessages() : sent;
                mark(result, NodeReports.SEND_STATUS_SUCCESS);
                data.setMessages(result);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                mark(data.getMessages(), NodeReports.SEND_STATUS_FAIL);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        };
        boolean handled = adapter != null && (resend
                ? adapter.reSendMessageRemote(data.getMessages(), data.getExtInfo(), callback)
                : adapter.sendMessageRemote(data.getMessages(), data.getExtInfo(), callback));
        if (!handled) {
            mark(data.getMessages(), NodeReports.SEND_STATUS_FAIL);
            subscriber.onNext(data);
            subscriber.onCompleted();
        }
    }

    private static void mark(List<Message> messages, int status) {
        if (messages != null) {
            for (Message message : messages) {
                message.setSendStatus(status);
            }
        }
    }
}
