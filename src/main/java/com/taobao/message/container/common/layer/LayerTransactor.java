package com.taobao.message.container.common.layer;

import android.os.Bundle;

import com.taobao.message.container.common.custom.protocol.IRemoteTransactor;
import com.taobao.message.container.common.event.Event;

import io.reactivex.Observable;

/**
 * Reaches a layer of the page by its name: calls and remote interfaces go to the layer, when it
 * answers them (implements IRemoteTransactor); otherwise they give null.
 */
public class LayerTransactor implements IRemoteTransactor {

    private final ILayer mLayer;

    public LayerTransactor(ILayer layer) {
        mLayer = layer;
    }

    /**
     * Emits a transactor for the layer once the layer manager holds a layer of that name.
     */
    public static Observable<LayerTransactor> createRemoteTransactor(String layerName, ILayerManager layerManager) {
        return layerManager.findLayerByName(layerName).map(LayerTransactor::new);
    }

    @Override
    public Bundle call(Event<?> event, IResponse response) {
        if (mLayer instanceof IRemoteTransactor) {
            return ((IRemoteTransactor) mLayer).call(event, response);
        }
        return null;
    }

    @Override
    public <T> T getRemoteInterface(Class<T> clazz) {
        if (mLayer instanceof IRemoteTransactor) {
            return ((IRemoteTransactor) mLayer).getRemoteInterface(clazz);
        }
        return null;
    }
}
