/*
 * Routes errors from the layer's component creation to OfficialFeedLayer's static handler through
 * the ConsumerCallback interface.
 */
package com.taobao.message.official.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class OfficialFeedLayerErrorCallback implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * The callback holds no state, so lambdaFactory$ returns this one shared instance instead of
     * allocating an object per call.
     */
    private static final OfficialFeedLayerErrorCallback instance = new OfficialFeedLayerErrorCallback();

    private OfficialFeedLayerErrorCallback() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]);
        }
        return instance;
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
            return;
        }
        // Only a Throwable is expected here, and it is passed on without any layer.
        OfficialFeedLayer._lambda$createComponent$244((Throwable) obj);
    }
}
