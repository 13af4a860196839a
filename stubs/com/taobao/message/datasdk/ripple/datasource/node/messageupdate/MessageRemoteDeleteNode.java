// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteDeleteNode, a class that the first commit uses and holds in no file of its package, written from its callers: Deletes the messages on the server; answers one true per message.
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
 * Deletes the messages on the server; answers one true per message. As with the conversation remote nodes, a server error surfaces only in debug builds;
 * otherwise, and when the adapter does not take the call, the local result stands.
 */
public class MessageRemoteDeleteNode implements INode<List<Message>, List<Boolean>> {

    private final IdentifierSupport identifierSupport;

    public MessageRemoteDeleteNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final List<Message> data, Map<String, Object> callContext, final Subscriber<? super List<Boolean>> subscriber) {
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.deleteMessageRemote(data, new DataCallback<List<Boolean>>() {
            @Override
            public void onData(List<Boolean> result) {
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

    private void process(List<Message> data, Subscriber<? super List<Boolean>> subscriber) {
        List<Boolean> result = new ArrayList<>();
        for (int i = 0; data != null && i < data.size(); i++) {
            result.add(true);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
