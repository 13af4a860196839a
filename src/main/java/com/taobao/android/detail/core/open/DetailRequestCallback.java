package com.taobao.android.detail.core.open;

/** Told how the detail page's main request ended: its data, or the response code and the server's error code and message. */
public interface DetailRequestCallback {
    void onRequestSuccess(String data, Object extra);

    void onRequestFailure(int responseCode, String errorCode, String errorMsg);
}
