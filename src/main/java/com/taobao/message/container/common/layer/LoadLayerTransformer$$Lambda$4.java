/*
 * Forwards any Throwable it accepts to the static LoadLayerTransformer.onLoadError.
 */
package com.taobao.message.container.common.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.ConsumerCallback;

public final class LoadLayerTransformer$$Lambda$4 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    /**
     * It holds no state, so this single instance is shared by every lambdaFactory$ call that
     * $ipChange does not redirect.
     */
    private static final LoadLayerTransformer$$Lambda$4 instance = new LoadLayerTransformer$$Lambda$4();

    private LoadLayerTransformer$$Lambda$4() {
    }

    public static ConsumerCallback lambdaFactory$() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.()Ltb/fth;", new Object[0]) : instance;
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // The cast means a non-Throwable argument throws ClassCastException.
            LoadLayerTransformer.onLoadError((Throwable) obj);
        }
    }
}
