package com.taobao.pha.webview;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.pha.core.controller.PageController;

import app.media.IScrollListener;

/**
 * The web view of a PHA page: the container's web view that knows the page's controller and tells
 * a scroll listener of its scrolling.
 */
public class PHAWVUCWebView extends WVUCWebView {
    private PageController appController;
    private IScrollListener scrollListener;

    public PHAWVUCWebView(Context context) {
        super(context);
    }

    public void setAppController(PageController controller) {
        this.appController = controller;
    }


    public void setScrollListener(IScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(this, scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }
}
