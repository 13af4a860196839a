/*
 * Request callback: any number of success values, int progress, failure as code and message.
 */
package com.taobao.message.service.inter.tool.callback;

public interface RequestCallback {

    void onSuccess(Object... args);

    void onProgress(int progress);

    void onError(int code, String info);
}
