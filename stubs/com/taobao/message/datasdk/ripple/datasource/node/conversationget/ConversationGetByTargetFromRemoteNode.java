// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationGetByTargetFromRemoteNode, a class that the first commit uses and holds in no file of its package, written from its callers: Fetches the conversations of the given identifiers from the server, stores them and reports them (as updated when one of them was stored before, else as arrived); hands them on.
package com.taobao.message.datasdk.ripple.datasource.node.conversationget;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.impl.ICurrentConversation;
import com.taobao.message.datasdk.ripple.datasource.model.GetConversationRemoteData;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Fetches the conversations of the given identifiers from the server, stores them and reports
 * them (as updated when one of them was stored before, else as arrived); hands them on.
 */
public class ConversationGetByTargetFromRemoteNode implements INode<GetConversationRemoteData, List<Conversation>> {

    private final IdentifierSupport identifierSupport;
    private final ICurrentConversation currentConversation;
    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public ConversationGetByTargetFromRemoteNode(IdentifierSupport identifierSupport, ICurrentConversation currentConversation,
                                                 ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.currentConversation = currentConversation;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(GetConversationRemoteData data, final Map<String, Object> callContext, final Subscriber<? super List<Conversation>> subscriber) {
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        final List<Conversation> result = new ArrayList<>();
        boolean handled = adapter != null && adapter.listConversationByTargetsRemote(data.getConversationIdentifiers(), data.getExtInfo(),
                new DataCallback<List<Conversation>>() {
                    @Override
                    public void onData(List<Conversation> conversations) {
                        if (conversations == null || conversations.isEmpty()) {
                            return;
                        }
                        List<Conversation> arrived = new ArrayList<>();
                        List<Conversation> updated = new ArrayList<>();
                        for (Conversation conversation : conversations) {
                            boolean known = conversation.getConvCode() != null
                                    && conversationStoreHelper.query(conversation.getConvCode().getCode()) != null;
                            (known ? updated : arrived).add(conversation);
                        }
                        List<Conversation> saved = conversationStoreHelper.replaceBatch(conversations);
                        result.addAll(saved != null ? saved : conversations);
                        report(ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE, arrived, callContext);
                        report(ConversationConstant.Event.CONVERSATION_UPDATE_EVENT_TYPE, updated, callContext);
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

    private void report(String type, List<Conversation> conversations, Map<String, Object> callContext) {
        if (!conversations.isEmpty()) {
            chainExecutor.execute(1001, new ReportConversationData(type, conversations), callContext, null, new CurrentThreadScheduler());
        }
    }
}
