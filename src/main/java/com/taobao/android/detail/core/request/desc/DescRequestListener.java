/*
 * Callbacks for a description request: success and error outcomes arrive as an ActionEventBuilder,
 * while onResponse receives the response object itself.
 */
package com.taobao.android.detail.core.request.desc;

import anetwork.channel.h;

import app.core.ActionEventBuilder;

public interface DescRequestListener {

    /**
     * 接口返回结果：成功
     */
    void onSuccess(ActionEventBuilder eventBuilder);

    /**
     * 接口返回结果：错误
     */
    void onError(ActionEventBuilder eventBuilder);

    /**
     * 请求回调
     */
    void onResponse(h response);
}
