// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messageupdate.MessageRemoteRevokeNode, a class that the first commit uses and holds in no file of its package, written from its callers: Revokes the messages on the server; the messages the server revoked become the revoke result (all of them when the adapter does not take the call).
package com.taobao.message.datasdk.ripple.datasource.node.messageupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleMessageAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.RevokeMessageData;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Revokes the messages on the server; the messages the server revoked become the revoke result
 * (all of them when the adapter does not take the call). A server error ends the chain.
 */
public class MessageRemoteRevokeNode implements INode<List<Message>, RevokeMessageData<Message>> {

    private final IdentifierSupport identifierSupport;

    public MessageRemoteRevokeNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final List<Message> messages, Map<String, Object> callContext, final Subscriber<? super RevokeMessageData<Message>> subscriber) {
        final RevokeMessageData<Message> data = new RevokeMessageData<>();
        data.setMessages(messages);
        IRippleMessageAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleMessageAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        final List<Message> revoked = new ArrayList<>();
        boolean handled = adapter != null && adapter.revokeMessageRemote(messages, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> result) {
                if (result != null) {
                    revoked.addAll(result);
                }
            }

            @Override
            public void onComplete() {
                data.setRevokeResult(revoked);
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                subscriber.onError(new RippleRuntimeException(code, info, extra));
            }
        });
        if (!handled) {
            data.setRevokeResult(messages);
            subscriber.onNext(data);
            subscriber.onCompleted();
        }
    }
}
