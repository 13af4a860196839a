package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.*;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Marks every conversation read on the server; hands on true. Like ConversationDeleteRemoteNode, a remote failure surfaces only in debug builds; otherwise,
 * and when the adapter does not handle the call, the local result stands.
 */
public class ConversationRemoteAllReadedNode implements INode<ConversationAllReadedData, Boolean> {

    public IdentifierSupport identifierSupport;

    public ConversationRemoteAllReadedNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final ConversationAllReadedData data, Map<String, Object> callContext, final Subscriber<? super Boolean> subscriber) {
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.markAllConversationReadedRemote(data.extInfo, new DataCallback<Boolean>() {
            @Override
            public void onData(Boolean result) {
            }

            @Override
            public void onComplete() {
                process(data, subscriber);
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object extra) {
                if (Env.isDebug()) {
                    subscriber.onError(new RippleRuntimeException(errorCode, errorMessage, extra));
                } else {
                    process(data, subscriber);
                }
            }
        });
        if (!handled) {
            process(data, subscriber);
        }
    }

    private void process(ConversationAllReadedData data, Subscriber<? super Boolean> subscriber) {
        subscriber.onNext(Boolean.TRUE);
        subscriber.onCompleted();
    }
}
