/*
 * Connects a WindVane WebViewClient to a PopLayerWebView, so that a page load error closes the pop
 * layer and page loads are timed. shouldOverrideUrlLoading, onPageStarted and onPageFinished share
 * two flags. A navigation that begins while a page is still loading counts as a redirect, and the
 * finish of that intermediate page commits nothing. As a result, only the last page of a redirect
 * chain sends a webviewLoadTime measure. Each override first reads the static $ipChange and, when
 * it is set, passes the whole call to ipc$dispatch instead of running its own body.
 */
package com.taobao.tbpoplayer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.taobao.windvane.webview.WVWebViewClient;
import android.webkit.WebView;

import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.TriggerContext;
import com.alibaba.poplayer.utils.PopLogger;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

import app.media.PerformanceTracker;
import app.media.WebErrorTracker;

/**
 * WebViewClient
 */
public class PopLayerWebView$1 extends WVWebViewClient {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts true, so the first intercepted navigation is not counted as a redirect. Any
     * navigation or page start sets it to false until a finish arrives with no redirect pending.
     */
    public boolean loadingFinished = true;
    /**
     * Set when a navigation is intercepted while a page is still loading, for example when page A
     * navigates to B before A finishes. The next onPageFinished clears it, so each redirect stops
     * exactly one finish from committing.
     */
    public boolean redirect = false;
    public final PopLayerWebView popLayerWebView;

    public PopLayerWebView$1(PopLayerWebView popLayerWebView, Context context) {
        super(context);
        this.popLayerWebView = popLayerWebView;
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        IpChange ipChange = $ipChange;
        // instanceof is false for null, so the method's own body runs unless $ipChange has been
        // set.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onReceivedError.(Landroid/webkit/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, webView, new Integer(errorCode), description, failingUrl});
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Tracking and closing come after the parent call and sit in their own try block, so a
        // failure here is logged and does not escape the WebView callback.
        try {
            PopLogger.logTrack("containerLifeCycle", TriggerContext.getRequestId(PopLayerWebView.access$000(popLayerWebView)), "WVWebView onReceivedError.", new Object[0]);
            // The error code is passed as a decimal string, together with false; the UC client
            // passes true in the same position.
            WebErrorTracker.track(PopLayerWebView.access$100(popLayerWebView), false, errorCode + "", description);
            this.popLayerWebView.close(OnePopModule.OnePopLoseReasonCode.OnViewErrorClose, errorCode + "", description, null);
        } catch (Throwable th) {
            PopLogger.logError("PopLayerWebView.WVWebView.onReceivedError.error.", th);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url})).booleanValue();
        }
        if (!this.loadingFinished) {
            this.redirect = true;
        }
        this.loadingFinished = false;
        return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageStarted.(Landroid/webkit/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, webView, url, bitmap});
            return;
        }
        super.onPageStarted(webView, url, bitmap);
        // Covers loads that begin without a shouldOverrideUrlLoading call, so their finish is
        // still judged by the flags.
        this.loadingFinished = false;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, webView, url});
            return;
        } else {
            super.onPageFinished(webView, url);
            // webLoadTime is rewritten on every finish, including redirected ones, as
            // elapsedRealtime minus the value read through access$300. For example, a value of
            // 1000 ms and a finish at 1450 ms store "450".
            try {
                ((TriggerContext) PopLayerWebView.access$200(this.popLayerWebView)).getTrackInfo().webLoadTime = (SystemClock.elapsedRealtime() - PopLayerWebView.access$300(this.popLayerWebView)) + "";
                if (!this.redirect) {
                    this.loadingFinished = true;
                }
                // The step above sets loadingFinished whenever redirect is false, so this test is
                // true exactly when a redirect is pending. When A redirects to B, A's finish only
                // clears the flag, and B's start and finish reach the commit.
                if (!this.loadingFinished || this.redirect) {
                    this.redirect = false;
                } else {
                    HashMap<String, String> dimensions = new HashMap<>();
                    Map<String, Double> measures = new HashMap<>();
                    // The elapsed time is stored on the view through access$402, then read back
                    // through access$400 to fill the measure.
                    PopLayerWebView.access$402(this.popLayerWebView, SystemClock.elapsedRealtime() - PopLayerWebView.access$300(this.popLayerWebView));
                    measures.put("webviewLoadTime", Double.valueOf((double) PopLayerWebView.access$400(this.popLayerWebView)));
                    measures.put("isUc", Double.valueOf(0.0d));
                    PerformanceTracker.getInstance().commit("webviewLoadTime", dimensions, measures);
                }
            } catch (Throwable th) {
                PopLogger.logError("PopLayerWebView.WVWebView.onPageFinished.error.", th);
            }
        }
    }

    // Lets hot patches call the superclass implementations.
    public static Object ipc$super(PopLayerWebView$1 instance, String methodName, Object... args) throws InstantReloadException {
        // Chooses the parent method by the hash of methodName. A name that matches none of the
        // four cases throws InstantReloadException, naming the method, its hash and this class.
        switch (methodName.hashCode()) {
            case -968324284: {
                boolean shouldOverrideUrlLoading = instance.super$shouldOverrideUrlLoading((WebView) args[0], (String) args[1]);
                return new Boolean(shouldOverrideUrlLoading);
            }
            case -827498937:
                instance.super$onPageStarted((WebView) args[0], (String) args[1], (Bitmap) args[2]);
                return null;
            case 756225189:
                instance.super$onReceivedError((WebView) args[0], ((Number) args[1]).intValue(), (String) args[2], (String) args[3]);
                return null;
            case 1835642644:
                instance.super$onPageFinished((WebView) args[0], (String) args[1]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tbpoplayer/view/PopLayerWebView$1"));
        }
    }

    private boolean super$shouldOverrideUrlLoading(WebView webView, String url) {
        return super.shouldOverrideUrlLoading(webView, url);
    }

    private void super$onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
    }

    private void super$onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    private void super$onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
