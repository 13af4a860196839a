package com.taobao.message.uibiz.mediaviewer.base;

import com.taobao.message.uikit.media.query.bean.ImageItem;

import java.util.List;

/**
 * Description ：callback interface
 */

public interface IMessageLoadCallback {
    /**
     * selectCount is delivered alongside the list so the view can show it together with the data.
     */
    void onSuccess(List<ImageItem> data,int selectCount);
    /** data is what the failing call passed on with its error (may be null). */
    void onFail(String errorCode, String errorMsg, Object data);
}
