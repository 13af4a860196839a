/*
 * Chain node that checks the context map's "needComposeData" flag. When the flag is true, it runs
 * the conversations through the inherited execute pipeline and forwards its events to the
 * subscriber; otherwise it passes the input straight through.
 */
package com.taobao.message.datasdk.ripple.datasource.node.viewstub;

import com.taobao.message.datasdk.kit.chain.core.Subscriber;
import com.taobao.message.datasdk.ripple.datasource.exception.RippleRuntimeException;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.message.service.inter.tool.ValueUtil;
import com.taobao.message.service.inter.tool.callback.DataCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;
import java.util.Map;

/**
 * 会话从后端拉取UI界面信息节点
 */
public class ConversationViewStubConfigNode
        extends AbstractConversationViewStubConfigNode<List<Conversation>,
        List<Conversation>>{


    public ConversationViewStubConfigNode(IdentifierSupport identifierSupport) {
        super(identifierSupport);
    }

    @Override
    public void handle(List<Conversation> inParam, Map<String, Object> contextMap, final Subscriber<? super List<Conversation>> subscriber) {
        // A missing flag counts as false, so data passes through untouched unless composing is
        // asked for.
        boolean needComposeData = ValueUtil.getBoolean(contextMap, "needComposeData", false);
        if(needComposeData){
            // needCallbackFirst is true here, so the subscriber first receives the unprocessed
            // list and then the processed one.
            execute(inParam, true, new DataCallback<List<Conversation>>() {
                @Override
                public void onData(List<Conversation> conversations) {
                    subscriber.onNext(conversations);
                }

                @Override
                public void onComplete() {
                    subscriber.onCompleted();
                }

                @Override
                public void onError(String errorCode, String errorMsg, Object errorObj) {
                    // The error parts are joined with "_". A debug chain failure arrives as (null,
                    // "conversationViewStubConfigError", throwable), which gives
                    // "null_conversationViewStubConfigError_" followed by the throwable's string
                    // form.
                    subscriber.onError(new RippleRuntimeException(errorCode+"_"+errorMsg+"_"+errorObj));
                }
            });
        }else{
            subscriber.onNext(inParam);
            subscriber.onCompleted();
        }
    }
}
