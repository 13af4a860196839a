// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetByTargetNode, a class that the first commit uses and holds in no file of its package, written from its callers: The conversations of the given identifiers.
package com.taobao.message.datasdk.ripple.datasource.node.conversationget;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.GetConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.FetchStrategy;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * The conversations of the given identifiers. Unless FORCE_REMOTE the stored ones come first (as
 * local data); then, as the strategy asks, the server's (all of them for LOCAL_AND_REMOTE, the
 * ones not stored for REMOTE_WHILE_LACK_LOCAL), which are stored and handed on as remote data.
 */
public class ConversationGetByTargetNode implements INode<GetConversationData, Result<List<Conversation>>> {

    private final IdentifierSupport identifierSupport;
    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public ConversationGetByTargetNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(GetConversationData data, Map<String, Object> callContext, Subscriber<? super Result<List<Conversation>>> subscriber) {
        FetchStrategy strategy = data.getFetchStrategy() == null ? FetchStrategy.FORCE_LOCAL : data.getFetchStrategy();
        List<ConversationIdentifier> identifiers = data.getConversationIdentifiers();
        if (strategy == FetchStrategy.FORCE_REMOTE) {
            listRemote(identifiers, data.getExtInfo(), subscriber);
            return;
        }
        List<Conversation> local = ConversationQuery.findAll(conversationStoreHelper, identifiers, data.getWhereCondition());
        List<ConversationIdentifier> lack = ConversationQuery.lacking(identifiers, local);
        // While the server is asked for the lacking ones, an empty local find is not handed on
        // (a caller taking the first answer would take it as "no such conversation").
        if (!local.isEmpty() || strategy != FetchStrategy.REMOTE_WHILE_LACK_LOCAL || lack.isEmpty()) {
            subscriber.onNext(Result.obtain(local, Result.DATA_INFO_LOCAL));
        }
        if (strategy == FetchStrategy.LOCAL_AND_REMOTE) {
            listRemote(identifiers, data.getExtInfo(), subscriber);
        } else if (strategy == FetchStrategy.REMOTE_WHILE_LACK_LOCAL && !lack.isEmpty()) {
            listRemote(lack, data.getExtInfo(), subscriber);
        } else {
            subscriber.onCompleted();
        }
    }

    private void listRemote(List<ConversationIdentifier> identifiers, Map<String, Object> extInfo,
                            final Subscriber<? super Result<List<Conversation>>> subscriber) {
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.listConversationByTargetsRemote(identifiers, extInfo, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                if (conversations != null && !conversations.isEmpty()) {
                    List<Conversation> saved = conversationStoreHelper.replaceBatch(conversations);
                    subscriber.onNext(Result.obtain(saved != null ? saved : conversations, Result.DATA_INFO_REMOTE));
                }
            }

            @Override
            public void onComplete() {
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
}
