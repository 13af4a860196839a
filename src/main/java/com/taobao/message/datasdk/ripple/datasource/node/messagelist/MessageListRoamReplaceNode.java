package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.DataSDKOpenPointConfig;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageListRoamOpenPointProvider;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 由开放点处理漫游消息，按消息码去重后回调
 *
 */
public class MessageListRoamReplaceNode implements INode<ListMessageData<List<Message>>, ListMessageData<LocalAndRemoteMessage<Message>>> {
    private MessageListRoamOpenPointProvider openPointProvider;

    public MessageListRoamReplaceNode(IdentifierSupport identifierSupport) {
        openPointProvider = DataSDKOpenPointConfig.getDataSDKOpenPointConfig(identifierSupport.getIdentifier(),identifierSupport.getType()).getMessageListRoamOpenPointProvider();
    }

    public void setOpenPointProvider(MessageListRoamOpenPointProvider openPointProvider) {
        this.openPointProvider = openPointProvider;
    }

    @Override
    public void handle(final ListMessageData<List<Message>> input,
                       final Map<String,Object> callContext,
                       final Subscriber<? super ListMessageData<LocalAndRemoteMessage<Message>>> subscriber) {
        if(!openPointProvider.handle(input, new DataCallback<ListMessageData<LocalAndRemoteMessage<Message>>>() {
            // These fields live in the callback object, so they are shared by every onData call of
            // one handle invocation. De-duplication therefore spans batches: local codes A,B then
            // A,C yield A,B,C.
            ListMessageData<LocalAndRemoteMessage<Message>> callbackData = new ListMessageData<>(input);
            // Local and remote codes are tracked in separate sets, so one MsgCode can appear once
            // in each list.
            Set<MsgCode> localMaps = new HashSet<>();
            Set<MsgCode> remoteMaps = new HashSet<>();

            @Override
            public void onData(ListMessageData<LocalAndRemoteMessage<Message>> data) {
                // A null batch or null content adds nothing, but the current accumulated data is
                // still emitted below.
                if(data!=null && data.getContent()!=null) {
                    // The merge flag from the latest batch with content overwrites any earlier
                    // value.
                    callbackData.setNeedMergeTimeLine(data.isNeedMergeTimeLine());
                    // Content is created lazily on the first batch that has content, and is then
                    // reused for all later batches.
                    if (callbackData.getContent() == null) {
                        LocalAndRemoteMessage<Message> temp = new LocalAndRemoteMessage<>();
                        callbackData.setContent(temp);
                    }
                    if (!CollectionUtil.isEmpty(data.getContent().getLocalMessages())) {
                        for (Message message : data.getContent().getLocalMessages()) {
                            if (!localMaps.contains(message.getMsgCode())) {
                                localMaps.add(message.getMsgCode());
                                callbackData.getContent().addLocalMessage(message);
                            }
                        }
                    }
                    if (!CollectionUtil.isEmpty(data.getContent().getRemoteMessages())) {
                        for (Message message : data.getContent().getRemoteMessages()) {
                            if (!remoteMaps.contains(message.getMsgCode())) {
                                remoteMaps.add(message.getMsgCode());
                                callbackData.getContent().addRemoteMessage(message);
                            }
                        }
                    }
                }
                // Each onData emits the same callbackData object, so the subscriber can receive
                // repeated references to one growing result.
                subscriber.onNext(callbackData);
            }

            @Override
            public void onComplete() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(String code, String info, Object extra) {
                // Errors never reach the subscriber as errors. Whatever has been gathered so far
                // is emitted and the stream completes normally.
                process();
            }

            private void process(){
                subscriber.onNext(callbackData);
                subscriber.onCompleted();
            }
        })){
            // A false return from the provider's handle sends a RippleRuntimeException to the
            // subscriber's onError.
            subscriber.onError(new RippleRuntimeException("openProvider not handled"));
        }
    }
}
