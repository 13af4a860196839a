package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** Readies the messages of a result for the view-stub step: each gets a view map that the providers fill. */
public class ResultMessageMergeViewNode implements INode<Result<List<Message>>, Result<List<Message>>> {

    private final IdentifierSupport identifierSupport;

    public ResultMessageMergeViewNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(Result<List<Message>> result, Map<String, Object> callContext, Subscriber<? super Result<List<Message>>> subscriber) {
        if (result != null) {
            MessageViewMaps.merge(result.getData());
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
