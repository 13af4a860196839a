package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.ListMessageResult;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/** ResultMessageViewStubConfigNode for the messages of a list result; hasMore is kept. */
public class ResultListMessageViewStubConfigNode extends AbstractMessageViewStubConfigNode<Result<ListMessageResult>, Result<ListMessageResult>> {

    public ResultListMessageViewStubConfigNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public void handle(final Result<ListMessageResult> result, Map<String, Object> callContext,
                       final Subscriber<? super Result<ListMessageResult>> subscriber) {
        if (result == null || result.getData() == null) {
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        }
        final boolean hasMore = result.getData().hasMore;
        execute(result.getData().messages, callContext, true, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                subscriber.onNext(Result.obtain(new ListMessageResult(messages, hasMore), result.getDataInfo()));
            }

            @Override
            public void onComplete() {
                subscriber.onCompleted();
            }

            @Override
            public void onError(String errorCode, String errorMsg, Object errorObj) {
                subscriber.onError(new RippleRuntimeException(errorCode + "_" + errorMsg + "_" + errorObj));
            }
        });
    }
}
