// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetFilterNode, a class that the first commit uses and holds in no file of its package, written from its callers: Drops deleted conversations (status 1) from a result, then lets the channel's get-filter open point (when one is configured) filter the rest.
package com.taobao.message.datasdk.ripple.datasource.node.conversationget;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.ConversationGetFilterOpenPointProvider;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drops deleted conversations (status 1) from a result, then lets the channel's get-filter open
 * point (when one is configured) filter the rest. The data info is kept.
 */
public class ConversationGetFilterNode implements INode<Result<List<Conversation>>, Result<List<Conversation>>> {

    private final IdentifierSupport identifierSupport;

    public ConversationGetFilterNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(Result<List<Conversation>> result, Map<String, Object> callContext, Subscriber<? super Result<List<Conversation>>> subscriber) {
        if (result == null || result.getData() == null) {
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        }
        subscriber.onNext(Result.obtain(filter(identifierSupport, result.getData()), result.getDataInfo()));
        subscriber.onCompleted();
    }

    /** The conversations that are not deleted and that the get-filter open point keeps. */
    public static List<Conversation> filter(IdentifierSupport identifierSupport, List<Conversation> conversations) {
        List<Conversation> kept = new ArrayList<>();
        for (Conversation conversation : conversations) {
            if (conversation != null && conversation.getStatus() != 1) {
                kept.add(conversation);
            }
        }
        ConversationGetFilterOpenPointProvider provider = DataSDKOpenPointConfig
                .getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType())
                .getConversationGetFilterOpenPointProvider();
        if (provider != null) {
            List<Conversation> filtered = provider.filter(kept);
            if (filtered != null) {
                kept = filtered;
            }
        }
        return kept;
    }
}
