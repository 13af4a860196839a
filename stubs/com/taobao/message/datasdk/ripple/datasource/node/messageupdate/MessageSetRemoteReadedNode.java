// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageSetRemoteReadedNode, a class that the first commit uses and holds in no file of its package, written from its callers: Tells the server the messages were read; hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Tells the server the messages were read; hands them on. As with the conversation remote nodes, a server error surfaces only in debug builds;
 * otherwise, and when the adapter does not take the call, the local result stands.
 */
public class MessageSetRemoteReadedNode implements INode<List<Message>, List<Message>> {

    private final IdentifierSupport identifierSupport;

    public MessageSetRemoteReadedNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final List<Message> data, Map<String, Object> callContext, final Subscriber<? super List<Message>> subscriber) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.setMessageReadedRemote(data, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> result) {
            }

            @Override
            public void onComplete() {
                process(data, subscriber);
            }

            @Override
            public void onError(String code, String info, Object extra) {
                if (Env.isDebug()) {
                    subscriber.onError(new RippleRuntimeException(code, info, extra));
                } else {
                    process(data, subscriber);
                }
            }
        });
        if (!handled) {
            process(data, subscriber);
        }
    }

    private void process(List<Message> data, Subscriber<? super List<Message>> subscriber) {
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
