/*
 * Maps a LayerInfo through a bound LoadLayerTransformer by passing both to the static
 * LoadLayerTransformer.applyLayerInfo. The callback is created through lambdaFactory$, and each
 * method first checks $ipChange; when it holds an IpChange, the call goes to ipc$dispatch instead
 * of the body.
 */
package com.taobao.message.container.common.layer;

import com.android.alibaba.ip.runtime.IpChange;

import tb.MapCallback;

public final class LoadLayerTransformer$$Lambda$1 implements MapCallback {
    public static transient volatile IpChange $ipChange;
    private final LoadLayerTransformer arg$1;

    private LoadLayerTransformer$$Lambda$1(LoadLayerTransformer loadLayerTransformer) {
        this.arg$1 = loadLayerTransformer;
    }

    public static MapCallback lambdaFactory$(LoadLayerTransformer loadLayerTransformer) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (MapCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/layer/LoadLayerTransformer;)Ltb/fti;", new Object[]{loadLayerTransformer}) : new LoadLayerTransformer$$Lambda$1(loadLayerTransformer);
    }

    @Override // tb.MapCallback
    public Object apply(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        // The input is cast to LayerInfo, so any other type throws ClassCastException here.
        return ipChange instanceof IpChange ? ipChange.ipc$dispatch("apply.(Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, obj}) : LoadLayerTransformer.applyLayerInfo(this.arg$1, (LayerInfo) obj);
    }
}
