// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagereport.MessageReportNode, a class that the first commit uses and holds in no file of its package, written from its callers: Posts a message report to the message source's listeners as an event of the report's type, name and messages, after the messages went through the message-report providers (the view stubs).
package com.taobao.message.datasdk.ripple.datasource.node.messagereport;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.datasource.model.ReportMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.viewstub.AbstractMessageViewStubConfigNode;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Posts a message report to the message source's listeners as an event of the report's type,
 * name and messages, after the messages went through the message-report providers (the view
 * stubs). An empty report posts nothing.
 */
public class MessageReportNode extends AbstractMessageViewStubConfigNode<ReportMessageData, ReportMessageData> {

    private final MessageDataSource messageDataSource;

    public MessageReportNode(IdentifierSupport identifierSupport, MessageDataSource messageDataSource) {
        super(identifierSupport);
        this.messageDataSource = messageDataSource;
    }

    @Override
    public void handle(final ReportMessageData data, Map<String, Object> callContext, final Subscriber<? super ReportMessageData> subscriber) {
        if (data == null || CollectionUtil.isEmpty(data.getMessages())) {
            subscriber.onNext(data);
            subscriber.onCompleted();
            return;
        }
        execute(data.getMessages(), callContext, false, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                if (!CollectionUtil.isEmpty(messages)) {
                    messageDataSource.postEvent(Event.obtain(data.getType(), data.getName(), messages));
                }
            }

            @Override
            public void onComplete() {
                subscriber.onNext(data);
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorData) {
                messageDataSource.postEvent(Event.obtain(data.getType(), data.getName(), data.getMessages()));
                subscriber.onNext(data);
                subscriber.onCompleted();
            }
        });
    }
}
