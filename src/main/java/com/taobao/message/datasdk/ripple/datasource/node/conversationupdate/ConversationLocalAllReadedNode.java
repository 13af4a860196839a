/*
 * Marks every non-deleted local conversation as read. It queries the store for all conversations
 * whose status is not 1 and runs the inherited read update on them. It then emits a
 * ConversationAllReadedData holding that list and the caller's params.
 */
package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.ripple.datasource.model.ConversationAllReadedData;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 本地会话全部已读
 *
 */
public class ConversationLocalAllReadedNode extends AbstractConversationLocalReadedNode<Map<String, Object>, ConversationAllReadedData> {

    public ConversationLocalAllReadedNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(Map<String, Object> params, Map<String, Object> extInfo, Subscriber<? super ConversationAllReadedData> subscriber) {
        // status 1 marks a deleted conversation
        PropertyCondition propertyCondition = new PropertyCondition(ConversationPODao.Properties.Status,
                OperatorEnum.NOT_EQUAL, 1);
        List<Conversation> conversations = conversationStoreHelper.queryByCondition(propertyCondition);
        // params can turn off the offsetTime step through markReadUpdateOffsetTime. An empty query
        // result or an already-read set returns without any write, yet the node still emits and
        // completes.
        updateLocalConversationReadNumberAndOffsetTime(conversations, params, extInfo);
        subscriber.onNext(new ConversationAllReadedData(conversations, params));
        subscriber.onCompleted();
    }

}
