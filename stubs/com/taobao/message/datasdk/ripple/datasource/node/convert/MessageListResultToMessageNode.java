// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.convert.MessageListResultToMessageNode, a class that the first commit uses and holds in no file of its package, written from its callers: Takes the messages out of a list result (hasMore is dropped), keeping the data info.
package com.taobao.message.datasdk.ripple.datasource.node.convert;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/** Takes the messages out of a list result (hasMore is dropped), keeping the data info. */
public class MessageListResultToMessageNode implements INode<Result<ListMessageResult>, Result<List<Message>>> {

    @Override
    public void handle(Result<ListMessageResult> result, Map<String, Object> callContext, Subscriber<? super Result<List<Message>>> subscriber) {
        List<Message> messages = result == null || result.getData() == null ? null : result.getData().messages;
        subscriber.onNext(Result.obtain(messages, result == null ? Result.DATA_INFO_LOCAL : result.getDataInfo()));
        subscriber.onCompleted();
    }
}
