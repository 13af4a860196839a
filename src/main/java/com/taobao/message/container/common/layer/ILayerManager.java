package com.taobao.message.container.common.layer;

import com.taobao.message.container.common.event.NotifyEvent;

import io.reactivex.Observable;

/**
 * The layers of a page container, handed out by OpenContext.getLayerManager.
 */
public interface ILayerManager {

    Observable<ILayer> findLayerByName(String layerName);

    void notifyLayers(NotifyEvent event);

    int getLayerCount();

    ILayer getLayerAt(int index);
}
