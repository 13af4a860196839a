// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationMergeViewDataNode, a class that the first commit uses and holds in no file of its package, written from its callers: Readies the conversations' view data for the view-stub step after it: each conversation gets a view map (an empty one when it has none), which the view providers then fill.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Readies the conversations' view data for the view-stub step after it: each conversation gets
 * a view map (an empty one when it has none), which the view providers then fill.
 */
public class ConversationMergeViewDataNode implements INode<List<Conversation>, List<Conversation>> {

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        merge(conversations);
        subscriber.onNext(conversations);
        subscriber.onCompleted();
    }

    static void merge(List<Conversation> conversations) {
        if (conversations == null) {
            return;
        }
        for (Conversation conversation : conversations) {
            if (conversation != null && conversation.getViewMap() == null) {
                conversation.setViewMap(new HashMap<String, Object>());
            }
        }
    }
}
