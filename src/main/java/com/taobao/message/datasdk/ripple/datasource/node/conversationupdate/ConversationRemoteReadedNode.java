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
 * Marks the conversations read on the server; hands on one true per code. Like ConversationDeleteRemoteNode, a remote failure surfaces only in debug builds; otherwise,
 * and when the adapter does not handle the call, the local result stands.
 */
public class ConversationRemoteReadedNode implements INode<ReadConversationData, List<Boolean>> {

    public IdentifierSupport identifierSupport;

    public ConversationRemoteReadedNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(final ReadConversationData data, Map<String, Object> callContext, final Subscriber<? super List<Boolean>> subscriber) {
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.markReadedRemote(data.getConversationCodes(), data.getExtInfo(), new DataCallback<List<Boolean>>() {
            @Override
            public void onData(List<Boolean> result) {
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

    private void process(ReadConversationData data, Subscriber<? super List<Boolean>> subscriber) {
        subscriber.onNext(allTrue(data.getConversationCodes()));
        subscriber.onCompleted();
    }

    static List<Boolean> allTrue(List<ConversationCode> codes) {
        List<Boolean> result = new ArrayList<>();
        for (int i = 0; codes != null && i < codes.size(); i++) {
            result.add(true);
        }
        return result;
    }
}
