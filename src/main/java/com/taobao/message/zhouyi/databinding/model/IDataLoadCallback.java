/*
 * Receives load state changes, and errors with a code, a message and data.
 */
package com.taobao.message.zhouyi.databinding.model;

public interface IDataLoadCallback {
    void onLoadEvent(DataLoadEvent event);
    void onError(String errorCode, String errorMessage, Object data);
}
