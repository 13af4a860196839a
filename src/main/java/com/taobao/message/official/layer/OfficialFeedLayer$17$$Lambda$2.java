/*
 * Consumer tied to one dialog callback. On accept, it casts the item to Throwable and forwards it
 * to _lambda$onClick$236, which reports the error through the layer's ShowResult.
 */
package com.taobao.message.official.layer;

import app.core.Consumer;

public final class OfficialFeedLayer$17$$Lambda$2 implements Consumer {
    private final OfficialFeedLayer$17 arg$1;

    private OfficialFeedLayer$17$$Lambda$2(OfficialFeedLayer$17 callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(OfficialFeedLayer$17 callback) {
        return new OfficialFeedLayer$17$$Lambda$2(callback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        OfficialFeedLayer$17._lambda$onClick$236(this.arg$1, (Throwable) obj);
    }
}
