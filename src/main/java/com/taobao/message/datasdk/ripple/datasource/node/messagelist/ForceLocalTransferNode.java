package com.taobao.message.datasdk.ripple.datasource.node.messagelist;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.kit.provider.ripple.ListMessageData;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;

import java.util.List;
import java.util.Map;

/** The force-local list: the database page as the local result. */
public class ForceLocalTransferNode implements INode<ListMessageData<List<Message>>, Result<List<Message>>> {

    @Override
    public void handle(ListMessageData<List<Message>> input, Map<String, Object> callContext, Subscriber<? super Result<List<Message>>> subscriber) {
        subscriber.onNext(Result.obtain(input.getContent(), Result.DATA_INFO_LOCAL));
        subscriber.onCompleted();
    }
}
