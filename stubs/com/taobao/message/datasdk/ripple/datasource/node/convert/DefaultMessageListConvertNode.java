// Stand-in for com.taobao.message.datasdk.ripple.datasource.node.convert.DefaultMessageListConvertNode, a class that the first commit uses and holds in no file of its package, written from its callers: Turns a local page of messages into the list result a list call answers; with only the database to read, there is more as long as the page was not empty.
package com.taobao.message.datasdk.ripple.datasource.node.convert;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/**
 * Turns a local page of messages into the list result a list call answers; with only the
 * database to read, there is more as long as the page was not empty.
 */
public class DefaultMessageListConvertNode implements INode<Result<List<Message>>, Result<ListMessageResult>> {

    @Override
    public void handle(Result<List<Message>> result, Map<String, Object> callContext, Subscriber<? super Result<ListMessageResult>> subscriber) {
        List<Message> messages = result == null ? null : result.getData();
        boolean hasMore = messages != null && !messages.isEmpty();
        subscriber.onNext(Result.obtain(new ListMessageResult(messages, hasMore), result == null ? Result.DATA_INFO_LOCAL : result.getDataInfo()));
        subscriber.onCompleted();
    }
}
