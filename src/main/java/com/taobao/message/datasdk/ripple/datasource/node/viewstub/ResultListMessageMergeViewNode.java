package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.INode;
import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.Map;

/** ResultMessageMergeViewNode for the messages of a list result. */
public class ResultListMessageMergeViewNode implements INode<Result<ListMessageResult>, Result<ListMessageResult>> {

    private final IdentifierSupport identifierSupport;

    public ResultListMessageMergeViewNode(IdentifierSupport identifierSupport) {
        this.identifierSupport = identifierSupport;
    }

    @Override
    public void handle(Result<ListMessageResult> result, Map<String, Object> callContext, Subscriber<? super Result<ListMessageResult>> subscriber) {
        if (result != null && result.getData() != null) {
            MessageViewMaps.merge(result.getData().messages);
        }
        subscriber.onNext(result);
        subscriber.onCompleted();
    }
}
