// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListAllConversationNode, a class that the first commit uses and holds in no file of its package, written from its callers: Every conversation of the channel that is not deleted and meets the where condition.
package com.taobao.message.datasdk.ripple.datasource.node.conversationlist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.ListAllConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Every conversation of the channel that is not deleted and meets the where condition. Unless
 * FORCE_REMOTE the stored ones are handed on first; then, as the strategy asks (always for
 * FORCE_REMOTE and LOCAL_AND_REMOTE, for REMOTE_WHILE_LACK_LOCAL when none is stored), the
 * server's list is stored and the whole list is handed on again.
 */
public class ListAllConversationNode implements INode<ListAllConversationData, List<Conversation>> {

    private final IdentifierSupport identifierSupport;
    private final ICurrentConversation currentConversation;
    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public ListAllConversationNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.currentConversation = currentConversation;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(final ListAllConversationData data, Map<String, Object> callContext, final Subscriber<? super List<Conversation>> subscriber) {
        FetchStrategy strategy = data.getFetchStrategy() == null ? FetchStrategy.FORCE_LOCAL : data.getFetchStrategy();
        if (strategy != FetchStrategy.FORCE_REMOTE) {
            List<Conversation> local = local(data);
            subscriber.onNext(local);
            boolean remote = strategy == FetchStrategy.LOCAL_AND_REMOTE
                    || (strategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && local.isEmpty());
            if (!remote) {
                subscriber.onCompleted();
                return;
            }
        }
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.listAllConversationRemote(data.getExtInfo(), new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                if (conversations != null && !conversations.isEmpty()) {
                    conversationStoreHelper.replaceBatch(conversations);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onNext(local(data));
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorData) {
                subscriber.onError(new RippleRuntimeException(errorCode, errorMsg, errorData));
            }
        });
        if (!handled) {
            subscriber.onCompleted();
        }
    }

    private List<Conversation> local(ListAllConversationData data) {
        AndCondition condition = new AndCondition();
        condition.addCondition(new PropertyCondition(ConversationPODao.Properties.Status, OperatorEnum.NOT_EQUAL, 1));
        if (data.getWhereCondition() != null) {
            condition.addCondition(data.getWhereCondition());
        }
        List<Conversation> local = conversationStoreHelper.queryByCondition(condition);
        return local == null ? new ArrayList<Conversation>() : local;
    }
}
