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
 * Sends the changed conversation fields to the server; hands the input on to the local update. Like ConversationDeleteRemoteNode, a remote failure surfaces only in debug builds; otherwise,
 * and when the adapter does not handle the call, the local result stands.
 */
public class ConversationRemoteUpdateNode implements INode<UpdateConversationData<Map<ConversationCode, Conversation>>, UpdateConversationData<Map<ConversationCode, Conversation>>> {

    public IdentifierSupport identifierSupport;

    public ConversationRemoteUpdateNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final UpdateConversationData<Map<ConversationCode, Conversation>> data, Map<String, Object> callContext, final Subscriber<? super UpdateConversationData<Map<ConversationCode, Conversation>>> subscriber) {
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.updateConversationRemote(data.getValue(), new DataCallback<Map<ConversationCode, Boolean>>() {
            @Override
            public void onData(Map<ConversationCode, Boolean> result) {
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

    private void process(UpdateConversationData<Map<ConversationCode, Conversation>> data, Subscriber<? super UpdateConversationData<Map<ConversationCode, Conversation>>> subscriber) {
        subscriber.onNext(data);
        subscriber.onCompleted();
    }
}
