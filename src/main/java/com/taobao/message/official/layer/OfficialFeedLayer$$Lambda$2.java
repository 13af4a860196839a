/*
 * Stateless consumer that casts its item to Throwable and hands it to
 * OfficialFeedLayer._lambda$createComponent$234.
 */
package com.taobao.message.official.layer;

import app.core.Consumer;

public final class OfficialFeedLayer$$Lambda$2 implements Consumer {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    private static final OfficialFeedLayer$$Lambda$2 instance = new OfficialFeedLayer$$Lambda$2();

    private OfficialFeedLayer$$Lambda$2() {
    }

    public static Consumer lambdaFactory$() {
        return instance;
    }

    @Override
    public void accept(Object obj) throws Exception {
        OfficialFeedLayer._lambda$createComponent$234((Throwable) obj);
    }
}
