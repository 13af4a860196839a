// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListConversationNode, a class that the first commit uses and holds in no file of its package, written from its callers: One page of conversations: count conversations, newest modified first, older than the cursor conversation when one is given.
package com.taobao.message.datasdk.ripple.datasource.node.conversationlist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.ListConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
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
 * One page of conversations: count conversations, newest modified first, older than the cursor
 * conversation when one is given. Unless FORCE_REMOTE the stored page comes first; then, as the
 * strategy asks (always for LOCAL_AND_REMOTE, for REMOTE_WHILE_LACK_LOCAL when the stored page
 * is short), the server's conversations are stored and the page is handed on again as remote
 * data.
 */
public class ListConversationNode implements INode<ListConversationData, Result<List<Conversation>>> {

    private final IdentifierSupport identifierSupport;
    private final ConversationStoreHelper conversationStoreHelper;

    public ListConversationNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(final ListConversationData data, Map<String, Object> callContext, final Subscriber<? super Result<List<Conversation>>> subscriber) {
        FetchStrategy strategy = data.getFetchStrategy() == null ? FetchStrategy.FORCE_LOCAL : data.getFetchStrategy();
        if (strategy != FetchStrategy.FORCE_REMOTE) {
            List<Conversation> local = localPage(data);
            subscriber.onNext(Result.obtain(local, Result.DATA_INFO_LOCAL));
            boolean remote = strategy == FetchStrategy.LOCAL_AND_REMOTE
                    || (strategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && local.size() < data.getCount());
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
                subscriber.onNext(Result.obtain(localPage(data), Result.DATA_INFO_REMOTE));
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

    private List<Conversation> localPage(ListConversationData data) {
        AndCondition condition = new AndCondition();
        condition.addCondition(new PropertyCondition(ConversationPODao.Properties.Status, OperatorEnum.NOT_EQUAL, 1));
        if (data.getCursor() != null) {
            condition.addCondition(new PropertyCondition(ConversationPODao.Properties.ModifyTime, OperatorEnum.LESS, data.getCursor().getModifyTime()));
        }
        if (data.getWhereCondition() != null) {
            condition.addCondition(data.getWhereCondition());
        }
        List<Conversation> all = conversationStoreHelper.queryByCondition(condition, 0, false);
        List<Conversation> page = new ArrayList<>();
        if (all != null) {
            for (int i = 0; i < all.size() && page.size() < data.getCount(); i++) {
                page.add(all.get(i));
            }
        }
        return page;
    }
}
