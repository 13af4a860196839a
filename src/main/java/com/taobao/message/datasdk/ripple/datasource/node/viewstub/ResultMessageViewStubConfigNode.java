package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * Runs the messages of a result through the channel's message-report providers (the view stubs);
 * the messages as they are come first, then each provider's answer, under the result's data info.
 */
public class ResultMessageViewStubConfigNode extends AbstractMessageViewStubConfigNode<Result<List<Message>>, Result<List<Message>>> {

    public ResultMessageViewStubConfigNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public void handle(final Result<List<Message>> result, Map<String, Object> callContext, final Subscriber<? super Result<List<Message>>> subscriber) {
        if (result == null) {
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        }
        execute(result.getData(), callContext, true, new DataCallback<List<Message>>() {
            @Override
            public void onData(List<Message> messages) {
                subscriber.onNext(Result.obtain(messages, result.getDataInfo()));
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
