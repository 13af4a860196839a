package com.taobao.message.container.common.layer;

/**
 * The layers of a page container, handed out by OpenContext.getLayerManager.
 */
public interface ILayerManager {
}
