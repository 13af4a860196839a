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

    Observable<ILayer> findLayerById(String id);

    /** Adds the layer of this name (made by the component factory); 0: done. */
    int addLayer(String layerName, int zIndex, String bizId, String bizData);

    int removeLayer(String layerName);

    int removeLayerById(String id);

    int showLayer(String name);

    int showLayerById(String id);

    int hideLayer(String name);

    int hideLayerById(String id);

    void removeAllLayers();

    void notifyLayer(NotifyEvent event, String layerName);

    void notifyLayerById(NotifyEvent event, String layerId);
}
