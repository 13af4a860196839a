/*
 * Passes page-load events from a UC-based WindVane web view client on to one VesselLoadListener
 * given at construction. Each override first runs the parent handler. If a listener is set, it
 * then reports start, finish (with the web view) or an error wrapped as a web-type VesselError.
 * URL overriding is left to the parent. Whenever $ipChange is non-null, every method hands the
 * call to its ipc$dispatch instead.
 */
package com.taobao.vessel.web;

import android.content.Context;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.n;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.vessel.utils.LoadErrorType;
import com.taobao.vessel.utils.VesselLog;
import com.uc.webview.export.WebView;

import app.media.VesselError;
import app.media.VesselLoadListener;

/**
 * <p>
 * 基于UC webview的WebViewClient,将页面加载事件通知给监听器
 */

public class VesselWebViewClient extends n {
    public static transient volatile IpChange $ipChange;
    /**
     * May be null, and each callback checks before using it; with no listener, events only reach
     * the parent handlers.
     */
    private VesselLoadListener listener;

    public VesselWebViewClient(Context context, VesselLoadListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override    // android.taobao.windvane.extra.uc.n
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, the signature string and arguments go to ipc$dispatch and nothing
        // below runs, not even the parent call.
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, view, url, favicon});
            return;
        }
        super.onPageStarted(view, url, favicon);
        if (listener != null) {
            listener.onLoadStart();
        }
    }

    @Override    // android.taobao.windvane.extra.uc.n
    public void onPageFinished(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
            return;
        }
        super.onPageFinished(view, url);
        if (listener != null) {
            listener.onLoadFinish(view);
        }
    }

    @Override    // android.taobao.windvane.extra.uc.n
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, webView, new Integer(errorCode), description, failingUrl});
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        if (listener != null) {
            // The int code becomes a string by concatenation, so -2 turns into "-2". The log joins
            // code and description with no separator: -2 and "net error" give "-2net error". Both
            // the error report and the log happen only when a listener is present.
            VesselError vesselError = new VesselError(errorCode + "", description, LoadErrorType.WEB_TYPE);
            listener.onLoadError(vesselError);
            VesselLog.log("load error", errorCode + description);
        }
    }

    @Override    // android.taobao.windvane.extra.uc.n
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url})).booleanValue();
        }
        return super.shouldOverrideUrlLoading(webView, url);
    }
}
