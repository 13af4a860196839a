// Stand-in for com.taobao.weex.ui.view.IWebView, an interface that the first commit uses and holds in no file of its package, written from its callers: the web view behind Weex's web component (its Android view, the url it loads, its teardown).
package com.taobao.weex.ui.view;

import android.view.View;

public interface IWebView {
    View getView();

    void loadUrl(String url);

    void destroy();
}
