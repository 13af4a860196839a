// Stand-in for the adapter layer's web view type (com.ali.adapt.api.supplier.item.IWebView), as AliWebView implements it: the page's view and its loading, history and lifetime calls, an event fired to the page, and the listeners for link interception, page start/finish and load progress.
package com.ali.adapt.api.supplier.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

public interface IWebView {

    /** Asked for each link the page opens; true keeps the page from opening it. */
    interface H5InterceptorListener {
        boolean onH5Intercepted(String url);
    }

    interface OnPageStateListener {
        void onPageStarted(IWebView webView, String url, Bitmap favicon);

        void onPageFinished(IWebView webView, String url);
    }

    interface PageLoadProgressListener {
        void onProgressChanged(IWebView webView, int progress);
    }

    View getView();

    void destroy();

    void loadUrl(String url);

    void loadUrl(String url, boolean prePack);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void reload();

    boolean canGoBack();

    void goBack();

    String getUrl();

    void onPause();

    void onResume();

    void clearHistory();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void fireEvent(String event, String param);

    void setH5InterceptorListener(H5InterceptorListener listener);

    void setOnPageStateListener(OnPageStateListener listener);

    void setPageLoadProgressListener(PageLoadProgressListener listener);
}
