/*
 * Consumer tied to one dialog callback. On accept, it casts the item to org.json.JSONObject and
 * forwards it with the callback to _lambda$onClick$235, which shows a toast.
 */
package com.taobao.message.official.layer;

import org.json.JSONObject;

import app.core.Consumer;

public final class OfficialFeedLayer$17$$Lambda$1 implements Consumer {
    private final OfficialFeedLayer$17 arg$1;

    private OfficialFeedLayer$17$$Lambda$1(OfficialFeedLayer$17 callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(OfficialFeedLayer$17 callback) {
        return new OfficialFeedLayer$17$$Lambda$1(callback);
    }

    @Override
    public void accept(Object obj) throws Exception {
        OfficialFeedLayer$17._lambda$onClick$235(this.arg$1, (JSONObject) obj);
    }
}
