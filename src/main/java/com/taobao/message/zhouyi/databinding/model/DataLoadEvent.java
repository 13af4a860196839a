/*
 * Load states reported through IDataLoadCallback.onLoadEvent, including the no-network and no-data
 * outcomes.
 */
package com.taobao.message.zhouyi.databinding.model;

public enum DataLoadEvent {
    LOADING,
    RELOADING,
    NO_NET,
    NO_DATA,
    SUCCESS;
}
