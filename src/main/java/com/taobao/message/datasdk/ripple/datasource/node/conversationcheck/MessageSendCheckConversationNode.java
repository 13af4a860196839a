package com.taobao.message.datasdk.ripple.datasource.node.conversationcheck;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.conversation.model.ConversationCode;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes sure the conversation of every outgoing message exists before the message is stored: a
 * stored one that was deleted comes back (status 0), a missing one is created through the
 * conversation source. A message without a conversation fails the send.
 */
public class MessageSendCheckConversationNode extends AbstractCheckConversationNode<SendMessageData, SendMessageData> {

    private final ConversationDataSource conversationDataSource;

    public MessageSendCheckConversationNode(IdentifierSupport identifierSupport, ConversationDataSource conversationDataSource,
                                            ChainExecutor chainExecutor) {
        super(identifierSupport, chainExecutor);
        this.conversationDataSource = conversationDataSource;
    }

    @Override
    public void handle(final SendMessageData data, Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        Map<ConversationCode, ConversationIdentifier> missing = new LinkedHashMap<>();
        List<Conversation> found = new ArrayList<>();
        for (Message message : data.getMessages()) {
            if (message.getConvCode() == null || message.getConversationIdentifier() == null) {
                subscriber.onError(new RippleRuntimeException(message + " 's convTarget or convCode is null"));
                return;
            }
            Conversation conversation = conversationStoreHelper.query(message.getConvCode().getCode());
            if (conversation != null) {
                found.add(conversation);
            } else {
                missing.put(message.getConvCode(), message.getConversationIdentifier());
            }
        }
        updateConvStatus(found, callContext);
        if (missing.isEmpty()) {
            subscriber.onNext(data);
            subscriber.onCompleted();
            return;
        }
        final AtomicInteger left = new AtomicInteger(missing.size());
        for (ConversationIdentifier identifier : missing.values()) {
            conversationDataSource.createConversation(identifier, data.getExtInfo(), new DataCallback<Conversation>() {
                private boolean done;

                @Override
                public void onData(Conversation conversation) {
                }

                @Override
                public void onComplete() {
                    finish();
                }

                @Override
                public void onError(String code, String info, Object extra) {
                    finish();
                }

                private void finish() {
                    if (done) {
                        return;
                    }
                    done = true;
                    if (left.decrementAndGet() == 0) {
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }
                }
            });
        }
    }
}
