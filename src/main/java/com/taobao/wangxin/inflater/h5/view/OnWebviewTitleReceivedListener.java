package com.taobao.wangxin.inflater.h5.view;

import android.webkit.WebView;

/**
 * Told the title of the page that an XBHybridWebView loaded.
 */
public interface OnWebviewTitleReceivedListener {
    void onReceivedTitle(WebView view, String title);
}
