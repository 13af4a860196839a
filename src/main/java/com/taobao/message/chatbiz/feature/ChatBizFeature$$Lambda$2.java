/*
 * Stateless callback shared as a single instance; accept casts the value to Throwable and hands it
 * to a static ChatBizFeature handler.
 */
package com.taobao.message.chatbiz.feature;

import tb.ConsumerCallback;

public final class ChatBizFeature$$Lambda$2 implements ConsumerCallback {
    private static final ChatBizFeature$$Lambda$2 instance = new ChatBizFeature$$Lambda$2();

    private ChatBizFeature$$Lambda$2() {
    }

    public static ConsumerCallback lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        ChatBizFeature._lambda$componentWillMount$57((Throwable) obj);
    }
}
