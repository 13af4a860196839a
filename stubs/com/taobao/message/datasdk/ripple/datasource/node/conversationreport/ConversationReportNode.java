// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.conversationreport.ConversationReportNode, a class that the first commit uses and holds in no file of its package, written from its callers: Posts a conversation report to the data source's listeners as an event of the report's type, name and conversations.
package com.taobao.message.datasdk.ripple.datasource.node.conversationreport;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.ConversationDataSource;
import com.taobao.message.datasdk.ripple.datasource.model.ReportConversationData;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.AbstractConversationViewStubConfigNode;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Posts a conversation report to the data source's listeners as an event of the report's type,
 * name and conversations. When the call asks for composed data (needComposeData), the
 * conversations first go through the view-stub providers. An empty report posts nothing.
 */
public class ConversationReportNode extends AbstractConversationViewStubConfigNode<ReportConversationData, ReportConversationData> {

    private final ConversationDataSource conversationDataSource;

    public ConversationReportNode(IdentifierSupport identifierSupport, ConversationDataSource conversationDataSource) {
        super(identifierSupport);
        this.conversationDataSource = conversationDataSource;
    }

    @Override
    public void handle(final ReportConversationData data, Map<String, Object> callContext, final Subscriber<? super ReportConversationData> subscriber) {
        if (data == null || CollectionUtil.isEmpty(data.getConversations())) {
            subscriber.onNext(data);
            subscriber.onCompleted();
            return;
        }
        if (!ValueUtil.getBoolean(callContext, "needComposeData", false)) {
            post(data, data.getConversations());
            subscriber.onNext(data);
            subscriber.onCompleted();
            return;
        }
        execute(data.getConversations(), false, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                post(data, conversations);
            }

            @Override
            public void onComplete() {
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorData) {
                post(data, data.getConversations());
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }

    private void post(ReportConversationData data, List<Conversation> conversations) {
        if (!CollectionUtil.isEmpty(conversations)) {
            conversationDataSource.postEvent(Event.obtain(data.getType(), data.getName(), conversations));
        }
    }
}
