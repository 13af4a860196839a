package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.datasdk.kit.provider.ripple.LocalAndRemoteMessage;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Merges a page's local and remote messages into one list result: one message per message code
 * (the remote copy wins), ascending by sorted time, at most count of them (the ones nearest the
 * cursor). Remote data when the server was asked, else local; hasMore as the server said, or
 * whether the page is full.
 */
public class PushAndPullMessageMergeNode implements INode<ListMessageData<LocalAndRemoteMessage<Message>>, Result<ListMessageResult>> {

    @Override
    public void handle(ListMessageData<LocalAndRemoteMessage<Message>> input, Map<String, Object> callContext,
                       Subscriber<? super Result<ListMessageResult>> subscriber) {
        LocalAndRemoteMessage<Message> content = input.getContent();
        Map<Object, Message> merged = new LinkedHashMap<>();
        if (content != null) {
            put(merged, content.getLocalMessages());
            put(merged, content.getRemoteMessages());
        }
        List<Message> messages = new ArrayList<>(merged.values());
        AbstractMessageListQueryFromDBNode.sortAscending(messages);
        if (input.getCount() > 0 && messages.size() > input.getCount()) {
            boolean newer = input.getFetchType() == com.taobao.message.service.inter.message.FetchType.FetchTypeNew;
            messages = newer ? new ArrayList<>(messages.subList(0, input.getCount()))
                    : new ArrayList<>(messages.subList(messages.size() - input.getCount(), messages.size()));
        }
        boolean remote = content != null && content.isRemote();
        boolean hasMore = remote ? content.isHasMore() : messages.size() >= input.getCount();
        subscriber.onNext(Result.obtain(new ListMessageResult(messages, hasMore), remote ? Result.DATA_INFO_REMOTE : Result.DATA_INFO_LOCAL));
        subscriber.onCompleted();
    }

    private static void put(Map<Object, Message> merged, List<Message> messages) {
        if (messages == null) {
            return;
        }
        for (Message message : messages) {
            if (message == null) {
                continue;
            }
            MsgCode code = message.getMsgCode();
            merged.put(code != null ? code : message, message);
        }
    }
}
