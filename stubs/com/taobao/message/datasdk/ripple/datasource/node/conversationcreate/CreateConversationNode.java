// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationcreate.CreateConversationNode, a class that the first commit uses and holds in no file of its package, written from its callers: Creates a conversation: a stored one of the same identifier is handed back as it is; otherwise the adapter creates it on the server, it is stored and reported as arrived.
package com.taobao.message.datasdk.ripple.datasource.node.conversationcreate;

import com.taobao.message.constant.ConversationConstant;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.IRippleConversationAdapter;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.CreateConversationData;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.node.conversationget.ConversationQuery;
import com.taobao.message.datasdk.ripple.store.ConversationStoreHelper;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Creates a conversation: a stored one of the same identifier is handed back as it is; otherwise
 * the adapter creates it on the server, it is stored and reported as arrived.
 */
public class CreateConversationNode implements INode<CreateConversationData, Conversation> {

    private final IdentifierSupport identifierSupport;
    private final ChainExecutor chainExecutor;
    private final ConversationStoreHelper conversationStoreHelper;

    public CreateConversationNode(IdentifierSupport identifierSupport, ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.chainExecutor = chainExecutor;
        this.conversationStoreHelper = new ConversationStoreHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
    }

    @Override
    public void handle(CreateConversationData data, final Map<String, Object> callContext, final Subscriber<? super Conversation> subscriber) {
        Conversation stored = ConversationQuery.find(conversationStoreHelper, data.getConversationIdentifier(), null);
        if (stored != null) {
            subscriber.onNext(stored);
            subscriber.onCompleted();
            return;
        }
        IRippleConversationAdapter adapter = GlobalContainer.getInstance()
                .get(IRippleConversationAdapter.class, identifierSupport.getIdentifier(), identifierSupport.getType());
        boolean handled = adapter != null && adapter.createConversationRemote(data.getConversationIdentifier(), data.getExtInfo(),
                new DataCallback<Conversation>() {
                    private Conversation created;

                    @Override
                    public void onData(Conversation conversation) {
                        created = conversation;
                    }

                    @Override
                    public void onComplete() {
                        if (created == null) {
                            subscriber.onError(new RippleRuntimeException("createConversationRemote gave no conversation"));
                            return;
                        }
                        Conversation saved = conversationStoreHelper.replace(created);
                        List<Conversation> report = new ArrayList<>();
                        report.add(saved != null ? saved : created);
                        chainExecutor.execute(1001, new ReportConversationData(ConversationConstant.Event.CONVERSATION_ARRIVE_EVENT_TYPE, report),
                                callContext, null, new CurrentThreadScheduler());
                        subscriber.onNext(report.get(0));
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object errorData) {
                        subscriber.onError(new RippleRuntimeException(errorCode, errorMsg, errorData));
                    }
                });
        if (!handled) {
            subscriber.onError(new RippleRuntimeException("createConversationRemote is not supported"));
        }
    }
}
