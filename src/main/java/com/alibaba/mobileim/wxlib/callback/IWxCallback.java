package com.alibaba.mobileim.wxlib.callback;

/**
 * The result of an asynchronous call of the IM channel: its results on success, its progress, or
 * an error code with a message.
 */
public interface IWxCallback {
    void onSuccess(Object... result);

    void onProgress(int progress);

    void onError(int errCode, String errMsg);
}
