package com.taobao.wangxin.inflater.h5.view;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * The hybrid web view's chrome client: hands the title of a loaded page to the listener that
 * the XBHybridWebView holds; the rest is WebChromeClient's own handling.
 */
public class HybridWebChromeClient extends WebChromeClient {

    public Context mContext;

    public HybridWebChromeClient() {
    }

    public HybridWebChromeClient(Context context) {
        mContext = context;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        if (view instanceof XBHybridWebView) {
            OnWebviewTitleReceivedListener listener = ((XBHybridWebView) view).getWebviewTitleReceivedListener();
            if (listener != null) {
                listener.onReceivedTitle(view, title);
            }
        }
    }
}
