/*
 * A model that loads the viewer's data and reports the outcome through the given callback.
 */
package com.taobao.message.uibiz.mediaviewer.base;

/**
 * Description : Model interface
 */

public interface IImageDetailModel {
    void loadModel(IMessageLoadCallback callback);
}
