package com.taobao.message.datasdk.ripple.datasource.node.conversationupdate;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Marks every stored conversation that is not yet deleted as deleted (and reports them); hands them on. */
public class ConversationLocalDeleteAllNode extends AbstractConversationLocalDeleteNode<Object, List<Conversation>> {

    public ConversationLocalDeleteAllNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
    }

    @Override
    public void handle(Object in, Map<String, Object> callContext, Subscriber<? super List<Conversation>> subscriber) {
        List<Conversation> conversations = conversationStoreHelper.queryByCondition(
                new PropertyCondition(ConversationPODao.Properties.Status, OperatorEnum.NOT_EQUAL, 1));
        subscriber.onNext(deleteConversations(conversations, callContext));
        subscriber.onCompleted();
    }
}
