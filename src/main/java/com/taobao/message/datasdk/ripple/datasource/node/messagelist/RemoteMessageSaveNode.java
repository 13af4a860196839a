/*
 * Saves the remote part of a message-list page and extends the stored timeline segment. handle
 * either forwards the input untouched or runs two steps through the shared ChainExecutor: the
 * first gets a MessageSetSortedTimeData, and the second gets a LocalMessageSaveData built from the
 * first step's output. The nested callbacks carry control from one step to the next. The emitted
 * list is rebuilt from the save result and keeps the input's hasMore, filtered-local and remote
 * flags. updateTimeLine runs last and hands the saved messages plus one boundary marker to
 * MessageInboxHelper.
 */
package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.ChainExecutor;
import com.taobao.message.datasdk.kit.chain.CurrentThreadScheduler;
import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.datasdk.ripple.datasource.model.ListMessageByTagData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveData;
import com.taobao.message.datasdk.ripple.datasource.model.LocalMessageSaveResult;
import com.taobao.message.datasdk.ripple.datasource.model.MessageSetSortedTimeData;
import com.taobao.message.datasdk.ripple.datasource.segment.helper.MessageInboxHelper;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Passes local-only lists through unchanged. Remote messages run through chain step 19 with
 * the request's fetch type, then step 13. The list emitted downstream comes from the save result,
 * and the timeline segment is updated only after the subscriber has completed.
 */
public class RemoteMessageSaveNode implements INode<ListMessageData<LocalAndRemoteMessage<Message>>, ListMessageData<LocalAndRemoteMessage<Message>>> {

    /**
     * Runs the sorting and saving steps, each on a CurrentThreadScheduler created for that call.
     */
    private ChainExecutor chainExecutor;
    private MessageInboxHelper messageInboxHelper;
    /**
     * Passed to MessageInboxHelper.saveMessageSegment. It also decides whether the timeline marker
     * gets a tag (mode 2) or a conversation code (any other mode).
     */
    private int messageInboxMode;
    private int sortedTimeType;

    public RemoteMessageSaveNode(IdentifierSupport identifierSupport, int messageInboxMode, int sortedTimeType,  ChainExecutor chainExecutor) {
        this.chainExecutor = chainExecutor;
        // The helper is bound once to the identifier and type given at construction, so every
        // timeline write of this node targets that pair.
        this.messageInboxHelper = new MessageInboxHelper(identifierSupport.getIdentifier(), identifierSupport.getType());
        this.messageInboxMode = messageInboxMode;
        this.sortedTimeType = sortedTimeType;
    }

    @Override
    public void handle(ListMessageData<LocalAndRemoteMessage<Message>> listMessageData, Map<String, Object> map, Subscriber<? super ListMessageData<LocalAndRemoteMessage<Message>>> subscriber) {
        if (!listMessageData.getContent().isRemote()) {
            subscriber.onNext(listMessageData);
            subscriber.onCompleted();
            return;
        }
        // A remote page with no remote messages has nothing to save, so the input is forwarded.
        // The timeline is still updated, with a result built from true and null, so the segment
        // can be extended using only the cursor or conversation marker.
        if (CollectionUtil.isEmpty(listMessageData.getContent().getRemoteMessages())) {
            MessageLog.e("message", "------start RemoteMessageSaveNode is next");
            subscriber.onNext(listMessageData);
            subscriber.onCompleted();
            updateTimeLine(listMessageData, new LocalMessageSaveResult(true, null));
            return;
        }
        // The step receives the configured sorted-time type, the request's fetch type and the raw
        // remote messages.
        MessageSetSortedTimeData messageSetSortedTimeData = new MessageSetSortedTimeData(sortedTimeType, listMessageData.getFetchType(), listMessageData.getContent().getRemoteMessages());
        chainExecutor.execute(19, messageSetSortedTimeData, map, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> time) {
                // Saving starts only inside the sorting step's onData, so the save step receives
                // the sorted output rather than the raw remote list.
                chainExecutor.execute(13, new LocalMessageSaveData(time), map, new DataCallback<LocalMessageSaveResult>() {
                    // Holds the last save result received. If onError arrives, the error is
                    // passed to the subscriber instead.
                    private LocalMessageSaveResult callbackData;
                    @Override
                    public void onData(LocalMessageSaveResult localMessageSaveResult) {
                        MessageLog.e("message", "-------------RemoteMessageSaveNode is next");
                        this.callbackData = localMessageSaveResult;
                    }

                    @Override
                    public void onComplete() {
                        process(true);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg, Object postData) {
                        subscriber.onError(new Exception(errorMsg));
                    }

                    // Emits the saved result and completes. Only a completed save updates the
                    // timeline.
                    private void process(boolean success) {
                        MessageLog.e("message", "-------------RemoteMessageSaveNode  onComplete");
                        // Rebuilds the remote list from the save result rather than from the
                        // input, dropping messages whose delete status is 1. A null result or a
                        // null message list yields an empty list.
                        List<Message> messages = new ArrayList<>();
                        if (callbackData != null && callbackData.messages != null) {
                            for (Message message : callbackData.messages)
                                if (message.getDeleteStatus() != 1) {
                                    messages.add(message);
                                }
                        }
                        // Only hasMore, the filter-local messages and the remote flag are copied
                        // from the input content.
                        LocalAndRemoteMessage<Message> localAndRemoteMessage = new LocalAndRemoteMessage<>();
                        localAndRemoteMessage.setRemoteMessages(messages);
                        localAndRemoteMessage.setHasMore(listMessageData.getContent().isHasMore());
                        localAndRemoteMessage.setFilterLocalMessages(listMessageData.getContent().getFilterLocalMessages());
                        localAndRemoteMessage.setRemote(listMessageData.getContent().isRemote());

                        // The output is a ListMessageData constructed from the input, with its
                        // content replaced by the rebuilt list.
                        ListMessageData<LocalAndRemoteMessage<Message>> result = new ListMessageData<>(listMessageData);
                        result.setContent(localAndRemoteMessage);
                        subscriber.onNext(result);
                        subscriber.onCompleted();
                        // The timeline update comes after onCompleted, so downstream receives the
                        // page before the segment is written.
                        if (success) {
                            updateTimeLine(listMessageData, callbackData);
                        }
                    }
                });
            }

            // Completion of the sorting step is not acted on; the subscriber is completed from the
            // save callback instead.
            @Override
            public void onComplete() {

            }

            // Errors reach the subscriber as an Exception carrying only the message text; the
            // error code and post data are dropped.
            @Override
            public void onError(String errorCode, String errorMsg, Object postData) {
                subscriber.onError(new Exception(errorMsg));
            }
        }, new CurrentThreadScheduler());

    }

    /**
     * Merges the saved messages and one boundary marker into the inbox segment. This happens only
     * when the request asks for a timeline merge and the save result reports success.
     */
    private void updateTimeLine(ListMessageData<LocalAndRemoteMessage<Message>> listMessageData, LocalMessageSaveResult localMessageSaveResult) {
        if (listMessageData.isNeedMergeTimeLine()) {
            List<Message> toBeUpdated = new ArrayList<>();
            if (localMessageSaveResult != null && localMessageSaveResult.messages != null){
                toBeUpdated.addAll(localMessageSaveResult.messages);
            }
            // The marker is the request's cursor when present; otherwise it is a new Message built
            // from the conversation's last-message summary.
            Message dummyMessage = null;
            if (listMessageData.getCursor() != null) {
                dummyMessage = listMessageData.getCursor();
            } else if (listMessageData.getConversation() != null && listMessageData.getConversation().getConvContent() != null && listMessageData.getConversation().getConvContent().getMsgSummary() != null) {
                dummyMessage = new Message();
                long messageTime = listMessageData.getConversation().getConvContent().getMsgSummary().getMessageTime();
                // A zero summary time falls back to the current timestamp. Either value is
                // multiplied by 1000, so a summary time of 5 gives a sorted time of 5000.
                dummyMessage.setSortedTime((messageTime == 0 ? TimeStamp.getCurrentTimeStamp() : messageTime) * 1000);
                // Mode 2 keys the marker by tag, which only ListMessageByTagData carries; other
                // modes key it by conversation code.
                if (messageInboxMode == 2){
                    if (listMessageData instanceof ListMessageByTagData) {
                        dummyMessage.setTag(((ListMessageByTagData) listMessageData).getTag());
                    } else {
                        // In debug builds a missing key throws; otherwise it is logged and the
                        // marker is still added without it.
                        if (Env.isDebug()) {
                            throw new RuntimeException("listMessageData is not ListMessageByTagData");
                        } else {
                            MessageLog.e("RippleSDK.", "listMessageData is not ListMessageByTagData");
                        }
                    }
                } else {
                    if (listMessageData.getConversation().getConvCode() != null) {
                        dummyMessage.setConvCode(listMessageData.getConversation().getConvCode());
                    } else {
                        if (Env.isDebug()) {
                            throw new RuntimeException("convCode is empty");
                        } else {
                            MessageLog.e("RippleSDK.", "convCode is empty");
                        }
                    }
                }
            } else {
                // With neither a cursor nor a summary, no marker is built. Debug builds throw
                // here; others log and go on with only the saved messages.
                if(Env.isDebug()) {
                    throw new RuntimeException("listMessageData.getConversation error, conv = " + listMessageData.getConversation());
                } else {
                    MessageLog.e("RippleSDK.", "listMessageData.getConversation error, conv = " +  listMessageData.getConversation());
                }
            }
            if (dummyMessage != null) {
                toBeUpdated.add(dummyMessage);
            }
            // A null result, or one not marked successful, skips the write even though the list
            // was built. The 0 argument and the input content's hasMore are passed as they stand.
            if (localMessageSaveResult != null && localMessageSaveResult.isSuccess) {
                messageInboxHelper.saveMessageSegment(messageInboxMode, toBeUpdated, 0, listMessageData.getContent().isHasMore());
            }
        }
    }
}
