package com.taobao.vessel.web;

import android.content.Context;
import android.taobao.windvane.extra.uc.WVUCWebView;

import com.taobao.vessel.base.VesselBaseView;
import com.taobao.vessel.base.VesselViewRegistry;

import app.media.VesselLoadListener;

/**
 * The page container's web page: a WVUCWebView whose client (VesselWebViewClient) tells the load
 * listener when the page starts, finishes or fails; the view is registered under its web view, by
 * which the page's "vessel" calls (VesselWebApiPlugin) find it.
 */
public class VesselWebView extends VesselBaseView {
    private WVUCWebView mWebView;

    public VesselWebView(Context context) {
        super(context);
        mWebView = new WVUCWebView(context);
        mWebView.setWebViewClient(new VesselWebViewClient(context, null));
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        VesselViewRegistry.getInstance().registerView(mWebView, this);
    }

    @Override
    public void setOnLoadListener(VesselLoadListener listener) {
        super.setOnLoadListener(listener);
        if (mWebView != null) {
            mWebView.setWebViewClient(new VesselWebViewClient(getContext(), listener));
        }
    }

    @Override
    public void loadUrl(String url) {
        if (mWebView != null) {
            mWebView.loadUrl(url);
        }
    }

    public WVUCWebView getWebView() {
        return mWebView;
    }

    @Override
    public void releaseMemory() {
        if (mWebView != null) {
            VesselViewRegistry.getInstance().unregisterView(mWebView);
            removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
    }
}
