package com.taobao.message.container.common.layer;

import com.taobao.message.container.common.custom.protocol.OpenContext;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

/**
 * Makes the layer each LayerInfo names (through the page's component factory) and hands the info
 * on with its layer set. A layer that can't be made is logged and its info is not handed on.
 */
public class LoadLayerTransformer implements ObservableTransformer<LayerInfo, LayerInfo> {
    private static final String TAG = "LoadLayerTransformer";

    private final OpenContext mOpenContext;

    public LoadLayerTransformer(OpenContext openContext) {
        this.mOpenContext = openContext;
    }

    @Override
    public ObservableSource<LayerInfo> apply(Observable<LayerInfo> upstream) {
        return upstream.flatMap(this::applyLayerInfo);
    }

    public ObservableSource<LayerInfo> applyLayerInfo(LayerInfo layerInfo) {
        return Observable.create((ObservableEmitter<LayerInfo> emitter) ->
                mOpenContext.getComponent(layerInfo.name, layerInfo.bizId).subscribe(
                        component -> onLayerAccepted(layerInfo, emitter, (ILayer) component),
                        LoadLayerTransformer$$Lambda$4.lambdaFactory$()));
    }

    public static void onLayerAccepted(LayerInfo layerInfo, ObservableEmitter<LayerInfo> emitter, ILayer layer) {
        layerInfo.layer = layer;
        emitter.onNext(layerInfo);
    }

    public static void onLoadError(Throwable throwable) throws Exception {
        if (Env.isDebug()) {
            throw new Exception(throwable);
        }
        MessageLog.e(TAG, throwable.toString());
    }
}
