package com.taobao.tbpoplayer.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.alibaba.poplayer.track.module.OnePopModule;
import com.alibaba.poplayer.trigger.TriggerContext;
import com.alibaba.poplayer.trigger.h;
import com.alibaba.poplayer.utils.PopLogger;

/**
 * The view that shows one pop-up's web page: on the UC core when it is there (clients $3 and
 * $4), else on the system's WebView (clients $1 and $2). The page is loaded once the view is
 * posted (WebViewRunnable), its load time goes to the request's track info, and a close takes
 * the view off its screen and destroys the page afterwards (DestroyViewRunnable).
 */
public class PopLayerWebView extends FrameLayout {
    private static final String TAG = "PopLayerWebView";

    private final h popRequest;
    private final TriggerContext triggerContext;
    private final String url;
    private WebView webView;
    private long startLoadTime;
    private long loadTime;

    public PopLayerWebView(Context context, h popRequest, TriggerContext triggerContext, String url) {
        super(context);
        this.popRequest = popRequest;
        this.triggerContext = triggerContext;
        this.url = url;
        if (WVUCWebView.getUCSDKSupport()) {
            this.webView = new WVUCWebView(context);
            this.webView.setWebViewClient(new PopLayerWebView$3(this, context));
            this.webView.setWebChromeClient(new PopLayerWebView$4(this, context));
        } else {
            this.webView = new WebView(context);
            this.webView.setWebViewClient(new PopLayerWebView$1(this, context));
            this.webView.setWebChromeClient(new PopLayerWebView$2(this, context));
        }
        addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(new WebViewRunnable(this));
    }

    /** Hides the pop-up and takes it off its screen; the page is destroyed once that is done. */
    public void close(OnePopModule.OnePopLoseReasonCode code, String reason, String errorMessage, String errorInfo) {
        PopLogger.logTrack("containerLifeCycle", TriggerContext.getRequestId(popRequest), "close " + code + " " + reason + " " + errorMessage + " " + errorInfo, new Object[0]);
        setVisibility(GONE);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        new Handler(Looper.getMainLooper()).post(new DestroyViewRunnable(this));
    }

    /** Starts the page's load clock and loads it. */
    public static void accessor$PopLayerWebView$lambda0(PopLayerWebView view) {
        if (view.webView == null) {
            return;
        }
        view.startLoadTime = SystemClock.elapsedRealtime();
        view.webView.loadUrl(view.url);
    }

    public void _lambda$destroyView$10$PopLayerWebView() {
        if (webView == null) {
            return;
        }
        removeView(webView);
        webView.destroy();
        webView = null;
    }

    /** A console message of the page, logged at its level. */
    private void onConsoleMessage(ConsoleMessage consoleMessage, boolean isUc) {
        int priority = consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR ? Log.ERROR : Log.INFO;
        Log.println(priority, TAG, (isUc ? "uc " : "") + consoleMessage.message() + " (" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
    }

    public static h access$000(PopLayerWebView view) {
        return view.popRequest;
    }

    public static h access$100(PopLayerWebView view) {
        return view.popRequest;
    }

    public static Object access$200(PopLayerWebView view) {
        return view.triggerContext;
    }

    public static long access$300(PopLayerWebView view) {
        return view.startLoadTime;
    }

    public static long access$400(PopLayerWebView view) {
        return view.loadTime;
    }

    public static long access$402(PopLayerWebView view, long loadTime) {
        view.loadTime = loadTime;
        return loadTime;
    }

    public static void access$500(PopLayerWebView view, ConsoleMessage consoleMessage, boolean isUc) {
        view.onConsoleMessage(consoleMessage, isUc);
    }

    public static h access$600(PopLayerWebView view) {
        return view.popRequest;
    }

    public static h access$700(PopLayerWebView view) {
        return view.popRequest;
    }

    public static Object access$800(PopLayerWebView view) {
        return view.triggerContext;
    }
}
