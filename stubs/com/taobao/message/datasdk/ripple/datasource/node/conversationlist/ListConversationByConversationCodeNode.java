// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationlist.ListConversationByConversationCodeNode, a class that the first commit uses and holds in no file of its package, written from its callers: The conversations of the given codes: the stored ones, and for the codes not stored the server's (which are stored).
package com.taobao.message.datasdk.ripple.datasource.node.conversationlist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.ListConversationByCcodeData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The conversations of the given codes: the stored ones, and for the codes not stored the
 * server's (which are stored). Handed on once, stored ones first.
 */
public class ListConversationByConversationCodeNode implements INode<ListConversationByCcodeData, List<Conversation>> {

    private final IdentifierSupport identifierSupport;
    private final ICurrentConversation currentConversation;
    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public ListConversationByConversationCodeNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                  ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.currentConversation = currentConversation;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(ListConversationByCcodeData data, Map<String, Object> callContext, final Subscriber<? super List<Conversation>> subscriber) {
        final List<Conversation> result = new ArrayList<>();
        List<ConversationCode> lack = new ArrayList<>();
        for (ConversationCode code : data.conversationCodes) {
            Conversation conversation = code == null ? null : conversationStoreHelper.query(code.getCode());
            if (conversation != null && conversation.getStatus() != 1) {
                result.add(conversation);
            } else if (code != null) {
                lack.add(code);
            }
        }
        if (lack.isEmpty()) {
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        }
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.listConversationByConversationCodeRemote(lack, data.extInfo, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                if (conversations != null && !conversations.isEmpty()) {
                    List<Conversation> saved = conversationStoreHelper.replaceBatch(conversations);
                    result.addAll(saved != null ? saved : conversations);
                }
            }

            @Override
            public void onComplete() {
                subscriber.onNext(result);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorData) {
                subscriber.onError(new RippleRuntimeException(errorCode, errorMsg, errorData));
            }
        });
        if (!handled) {
            subscriber.onNext(result);
            subscriber.onCompleted();
        }
    }
}
