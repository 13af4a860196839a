/*
 * Chain node that hands the incoming conversation list to a ConversationSpecialSummaryProvider
 * built from the stored user id and nick. Whatever the provider delivers is passed on to the
 * subscriber. When the provider's handle returns false, the node emits the original list unchanged
 * and completes.
 */
package com.taobao.message.service.base.conversation;

import com.taobao.message.biz.viewmap.ConversationSpecialSummaryProvider;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.AbstractConversationViewStubConfigNode;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

public class ConversationConfigDataNode extends AbstractConversationViewStubConfigNode<List<Conversation>, List<Conversation>> {

    private String mUserId;
    private String mUserNick;
    public ConversationConfigDataNode(IdentifierSupport identifierSupport, String userId, String userNick) {
        super(identifierSupport);
        mUserId = userId;
        mUserNick = userNick;
    }

    @Override
    public void handle(List<Conversation> conversations, Map<String, Object> extra, final Subscriber<? super List<Conversation>> subscriber) {
        // A fresh provider is built on every call, so no provider state carries over between
        // lists.
        ConversationSpecialSummaryProvider conversationSpecialSummaryProvider = new ConversationSpecialSummaryProvider(mUserId, mUserNick);
        boolean handle = conversationSpecialSummaryProvider.handle(conversations, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> data) {
                subscriber.onNext(data);
            }

            @Override
            public void onComplete() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMessage, Object errorData) {
                // An error also ends the stream with onCompleted rather than an error signal, so
                // downstream just sees completion, possibly without any data.
                subscriber.onCompleted();
            }
        });
        // A false result means the provider did not take the list, so without this branch the
        // subscriber would never get data or completion.
        if (!handle) {
            subscriber.onNext(conversations);
            subscriber.onCompleted();
        }
    }
}
