/*
 * Callback that keeps one ChatBizFeature and, on accept, passes it together with the received
 * value to a static ChatBizFeature handler.
 */
package com.taobao.message.chatbiz.feature;

import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

import tb.ConsumerCallback;

public final class ChatBizFeature$$Lambda$1 implements ConsumerCallback {
    private final ChatBizFeature arg$1;

    private ChatBizFeature$$Lambda$1(ChatBizFeature chatBizFeature) {
        this.arg$1 = chatBizFeature;
    }

    public static ConsumerCallback lambdaFactory$(ChatBizFeature chatBizFeature) {
        return new ChatBizFeature$$Lambda$1(chatBizFeature);
    }

    @Override
    public void accept(Object obj) throws Exception {
        // A value that is not a PageLifecycle throws ClassCastException here.
        ChatBizFeature._lambda$componentWillMount$56(this.arg$1, (PageLifecycle) obj);
    }
}
