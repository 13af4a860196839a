// Stand-in for the render engine's web view (com.taobao.weex.render.platform.view.web.RWebView): the platform WebView, embedded in a page.
package com.taobao.weex.render.platform.view.web;

import android.content.Context;
import android.webkit.WebView;

public class RWebView extends WebView {
    public RWebView(Context context) {
        super(context);
    }
}
