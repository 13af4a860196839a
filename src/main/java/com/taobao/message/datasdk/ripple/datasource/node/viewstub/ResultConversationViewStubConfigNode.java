package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.kit.util.ValueUtil;
import com.taobao.message.model.Result;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * ConversationViewStubConfigNode for the conversations of a result (the get and list chains):
 * when the call asks for composed data, the conversations go through the view-stub providers,
 * each answer handed on under the result's data info.
 */
public class ResultConversationViewStubConfigNode
        extends AbstractConversationViewStubConfigNode<Result<List<Conversation>>, Result<List<Conversation>>> {

    public ResultConversationViewStubConfigNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public void handle(final Result<List<Conversation>> result, Map<String, Object> contextMap,
                       final Subscriber<? super Result<List<Conversation>>> subscriber) {
        if (result == null || !ValueUtil.getBoolean(contextMap, "needComposeData", false)) {
            subscriber.onNext(result);
            subscriber.onCompleted();
            return;
        }
        execute(result.getData(), true, new DataCallback<List<Conversation>>() {
            @Override
            public void onData(List<Conversation> conversations) {
                subscriber.onNext(Result.obtain(conversations, result.getDataInfo()));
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
