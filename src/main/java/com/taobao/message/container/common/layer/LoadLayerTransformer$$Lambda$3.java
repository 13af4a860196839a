/*
 * Binds one LayerInfo and one RxJava ObservableEmitter into a ConsumerCallback. When it accepts an
 * ILayer, it passes all three to the static LoadLayerTransformer.onLayerAccepted. As with the
 * other callbacks, a set $ipChange reroutes every call to ipc$dispatch.
 */
package com.taobao.message.container.common.layer;

import com.android.alibaba.ip.runtime.IpChange;

import io.reactivex.ObservableEmitter;

import tb.ConsumerCallback;

public final class LoadLayerTransformer$$Lambda$3 implements ConsumerCallback {
    public static transient volatile IpChange $ipChange;
    private final LayerInfo arg$1;
    private final ObservableEmitter arg$2;

    private LoadLayerTransformer$$Lambda$3(LayerInfo layerInfo, ObservableEmitter emitter) {
        this.arg$1 = layerInfo;
        this.arg$2 = emitter;
    }

    /**
     * Unless $ipChange redirects the call, each call builds a new instance, so every load keeps
     * its own info and emitter pair.
     */
    public static ConsumerCallback lambdaFactory$(LayerInfo layerInfo, ObservableEmitter emitter) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ConsumerCallback) ipChange.ipc$dispatch("lambdaFactory$.(Lcom/taobao/message/container/common/layer/LayerInfo;Lio/reactivex/z;)Ltb/fth;", new Object[]{layerInfo, emitter}) : new LoadLayerTransformer$$Lambda$3(layerInfo, emitter);
    }

    @Override // tb.ConsumerCallback
    public void accept(Object obj) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, obj});
        } else {
            // The accepted object is cast to ILayer; any other type throws ClassCastException.
            LoadLayerTransformer.onLayerAccepted(this.arg$1, this.arg$2, (ILayer) obj);
        }
    }
}
