/*
 * Consumer holding one OfficialFeedLayer. On accept, it casts the item to InjectResult and passes
 * the result with the layer to OfficialFeedLayer._lambda$createComponent$233.
 */
package com.taobao.message.official.layer;

import com.taobao.message.container.annotation.model.InjectResult;

import app.core.Consumer;

public final class OfficialFeedLayer$$Lambda$1 implements Consumer {
    private final OfficialFeedLayer arg$1;

    private OfficialFeedLayer$$Lambda$1(OfficialFeedLayer officialFeedLayer) {
        this.arg$1 = officialFeedLayer;
    }

    /**
     * Each call creates a new instance tied to the given layer.
     */
    public static Consumer lambdaFactory$(OfficialFeedLayer officialFeedLayer) {
        return new OfficialFeedLayer$$Lambda$1(officialFeedLayer);
    }

    @Override
    public void accept(Object obj) throws Exception {
        OfficialFeedLayer._lambda$createComponent$233(this.arg$1, (InjectResult) obj);
    }
}
