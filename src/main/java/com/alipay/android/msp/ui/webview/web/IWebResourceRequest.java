package com.alipay.android.msp.ui.webview.web;

import android.net.Uri;

import java.util.Map;

/**
 * A request a cashier web page makes.
 */
public interface IWebResourceRequest {
    Uri getUrl();

    boolean isForMainFrame();

    boolean hasGesture();

    String getMethod();

    Map<String, String> getRequestHeaders();
}
