// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteUpdateNode, a class that the first commit uses and holds in no file of its package, written from its callers: Sends the messages' changed fields to the server; hands them on to the local update.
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
 * Sends the messages' changed fields to the server; hands them on to the local update. As with the conversation remote nodes, a server error surfaces only in debug builds;
 * otherwise, and when the adapter does not take the call, the local result stands.
 */
public class MessageRemoteUpdateNode implements INode<Map<Message, Map<String, Object>>, Map<Message, Map<String, Object>>> {

    private final IdentifierSupport identifierSupport;

    public MessageRemoteUpdateNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final Map<Message, Map<String, Object>> data, Map<String, Object> callContext, final Subscriber<? super Map<Message, Map<String, Object>>> subscriber) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.updateMessageRemote(data, new DataCallback<Map<Message, Map<String, Object>>>() {
            @Override
            public void onData(Map<Message, Map<String, Object>> result) {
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

    private void process(Map<Message, Map<String, Object>> data, Subscriber<? super Map<Message, Map<String, Object>>> subscriber) {
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
