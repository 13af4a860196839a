// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.messagesend.ProcessBeforeSendRemoteOpenPointNode, a class that the first commit uses and holds in no file of its package, written from its callers: The send open point's step before the server send (e.g.
package com.taobao.message.datasdk.ripple.datasource.node.messagesend;

import com.taobao.message.constant.MessageConstant;
import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSendOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.MessageDataSource;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.datasdk.ripple.datasource.model.SendMessageData;
import com.taobao.message.datasdk.ripple.datasource.node.NodeReports;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.event.Event;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The send open point's step before the server send (e.g. uploading a picture): while it works,
 * each progress is posted to the message source's listeners (upload progress events, the message
 * in arg1 and the progress in arg3, as the message list reads them); the messages it finishes go
 * on to be sent, those it fails are marked failed and stop the chain.
 */
public class ProcessBeforeSendRemoteOpenPointNode implements INode<SendMessageData, SendMessageData> {

    private final IdentifierSupport identifierSupport;
    private final MessageDataSource messageDataSource;
    private final ChainExecutor chainExecutor;

    public ProcessBeforeSendRemoteOpenPointNode(IdentifierSupport identifierSupport, MessageDataSource messageDataSource,
                                                ChainExecutor chainExecutor) {
        this.identifierSupport = identifierSupport;
        this.messageDataSource = messageDataSource;
        this.chainExecutor = chainExecutor;
    }

    @Override
    public void handle(final SendMessageData data, final Map<String, Object> callContext, final Subscriber<? super SendMessageData> subscriber) {
        MessageSendOpenPointProvider provider = DataSDKOpenPointConfig
                .getDataSDKOpenPointConfig(identifierSupport.getIdentifier(), identifierSupport.getType())
                .getMessageSendOpenPointProvider();
        final List<Message> finished = new ArrayList<>();
        final List<Message> failed = new ArrayList<>();
        boolean handled = provider != null && provider.processBeforeSendRemote(data.getMessages(),
                new DataCallback<List<MessageSendOpenPointProvider.MessageSendData>>() {
                    @Override
                    public void onData(List<MessageSendOpenPointProvider.MessageSendData> sendDataList) {
                        if (sendDataList == null) {
                            return;
                        }
                        for (MessageSendOpenPointProvider.MessageSendData sendData : sendDataList) {
                            if (sendData.sendStatus == MessageSendOpenPointProvider.MessageSendData.STATUS_SENDING) {
                                Event<Message> event = Event.obtain(MessageConstant.Event.MESSAGE_UPLOAD_PROGRESS_EVENT_TYPE, null, sendData.message);
                                event.arg1 = sendData.message;
                                event.arg3 = sendData.progress;
                                messageDataSource.postEvent(event);
                            } else if (sendData.sendStatus == MessageSendOpenPointProvider.MessageSendData.STATUS_FINISHED) {
                                finished.add(sendData.message);
                            } else if (sendData.sendStatus == MessageSendOpenPointProvider.MessageSendData.STATUS_FAILED) {
                                sendData.message.setSendStatus(NodeReports.SEND_STATUS_FAIL);
                                failed.add(sendData.message);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                        if (!failed.isEmpty()) {
                            NodeReports.reportMessages(chainExecutor, MessageConstant.Event.MESSAGE_UPDATE_EVENT_TYPE, failed, callContext);
                        }
                        if (finished.isEmpty()) {
                            subscriber.onError(new RippleRuntimeException("processBeforeSendRemote finished no message"));
                            return;
                        }
                        data.setMessages(finished);
                        subscriber.onNext(data);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(String code, String info, Object extra) {
                        subscriber.onError(new RippleRuntimeException(code, info, extra));
                    }
                });
        if (!handled) {
            subscriber.onNext(data);
            subscriber.onCompleted();
        }
    }
}
