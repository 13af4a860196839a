// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ResultConversationMergeViewDataNode, a class that the first commit uses and holds in no file of its package, written from its callers: ConversationMergeViewDataNode for the conversations of a result (the get and list chains).
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.conversation.model.Conversation;

import java.util.List;
import java.util.Map;

/** ConversationMergeViewDataNode for the conversations of a result (the get and list chains). */
public class ResultConversationMergeViewDataNode implements INode<Result<List<Conversation>>, Result<List<Conversation>>> {

    @Override
    public void handle(Result<List<Conversation>> result, Map<String, Object> callContext, Subscriber<? super Result<List<Conversation>>> subscriber) {
        if (result != null) {
            ConversationMergeViewDataNode.merge(result.getData());
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
