/*
 * Wraps a single PHAWVUCWebView behind the IWebView interface, so callers can drive loading,
 * navigation, lifecycle, scripting and snapshots without touching the UC web view directly. Most
 * calls pass straight to the wrapped view. The exceptions add small rules: a scroll offset that
 * falls back to 0, an API-level gate on scroll listening, a null-safe user agent setter and a
 * snapshot that may return null. setWebViewClient routes page events to one IWebViewClient in
 * three ways: it hooks UC-level events, schedules a one-off empty-page check and installs a
 * ProjectUtils client. Each method except the constructor first checks the static $ipChange; when
 * it is set, the method passes its arguments to it and returns that result instead of running its
 * own body.
 */
package com.taobao.pha.webview;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.j;
import android.taobao.windvane.standardmodal.WVStandardEventCenter;
import android.text.TextUtils;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.controller.PageController;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

import java.util.Map;

import app.media.IScrollListener;
import app.media.IWebChromeClient;
import app.media.IWebView;
import app.media.IWebViewClient;

/**
 * The wrapped view is final, so one presenter always serves the same view from construction until
 * destroy() passes the teardown straight to it.
 */
public class GroupSelectPresenter implements IWebView {
    /**
     * Because this field is static, setting it redirects the calls of every instance of this
     * class. The anonymous classes below each carry their own separate field.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "com.taobao.pha.webview.c";

    @NonNull
    private final PHAWVUCWebView webView;

    /**
     * Builds the view from the given context and appends the PHA token to its default user agent
     * right away, so any page loaded later already sends the extended string.
     */
    public GroupSelectPresenter(@NonNull Context context) {
        webView = new PHAWVUCWebView(context);
        initUserAgent();
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        webView.destroy();
    }

    @Override
    public void loadUrl(String url, Map<String, String> headers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, headers});
            return;
        }
        webView.loadUrl(url, headers);
    }

    @Override
    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
            return;
        }
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        webView.reload();
    }

    @Override
    public boolean canGoBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("c.()Z", new Object[]{this})).booleanValue();
        }
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        webView.goBack();
    }

    @Override
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("e.()Ljava/lang/String;", new Object[]{this});
        }
        return webView.getUrl();
    }

    @Override
    public void setChromeClient(IWebChromeClient chromeClient) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ejy;)V", new Object[]{this, chromeClient});
            return;
        }
        // The caller's client is not set directly. It is wrapped in PhaWebChromeClient together
        // with this presenter, so the wrapper holds both the caller's client and the IWebView
        // side.
        webView.setWebChromeClient(new PhaWebChromeClient(chromeClient, this));
    }

    @Override
    public void addJavascriptInterface(Object obj, String interfaceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)V", new Object[]{this, obj, interfaceName});
            return;
        }
        webView.addJavascriptInterface(obj, interfaceName);
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("f.()Landroid/view/View;", new Object[]{this});
        }
        // Returns the outer wrapped web view, the one to place in a layout. getScrollY below reads
        // from the inner view returned by webView.getView() instead.
        return webView;
    }

    @Override
    public void evaluateJavascript(String script) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, script});
            return;
        }
        webView.evaluateJavascript(script);
    }

    @Override
    public void postNotification(String eventType, String jsonData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, eventType, jsonData});
            return;
        }
        // Events are handed to WVStandardEventCenter with the wrapped view as the target, rather
        // than being built as script here.
        WVStandardEventCenter.postNotificationToJS(webView, eventType, jsonData);
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Context) ipChange.ipc$dispatch("m.()Landroid/content/Context;", new Object[]{this});
        }
        // The context comes from the view, so it is the one given to the constructor.
        // setWebViewClient uses it to build the ProjectUtils client.
        return webView.getContext();
    }

    @Override
    public Bitmap captureSnapshot() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Bitmap) ipChange.ipc$dispatch("g.()Landroid/graphics/Bitmap;", new Object[]{this});
        }
        // A snapshot needs the UC extension. Without it, or when the view has not been laid out
        // yet (width or height 0), the method returns null without allocating a bitmap.
        if (webView.getUCExtension() != null) {
            int width = webView.getWidth();
            int height = webView.getHeight();
            if (width > 0 && height > 0) {
                Rect src = new Rect(0, 0, width, height);
                // ARGB_4444 uses 2 bytes per pixel, so a 1080x1920 view takes 1080*1920*2 =
                // 4,147,200 bytes, about half of what ARGB_8888 would need.
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                // The same rect serves as source and destination, so the whole view area is copied
                // 1:1 into the bitmap. If the extension reports failure, the bitmap is dropped and
                // null is returned.
                if (webView.getUCExtension()
                    .getCurrentPageSnapshot(src, src, bitmap, false,
                        1)) {
                    return bitmap;
                }
            }
        }
        return null;
    }

    @Override
    public void injectJsEarly(String script) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, script});
            return;
        }
        webView.injectJsEarly(script);
    }

    @Override
    public boolean hasUCExtension() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("h.()Z", new Object[]{this})).booleanValue();
        }
        // True only when the UC extension is present, which captureSnapshot and the event hook in
        // setWebViewClient both depend on.
        return webView.getUCExtension() != null;
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        webView.onPause();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        webView.onResume();
    }

    @Override
    public void setScrollListener(final IScrollListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/eke;)V", new Object[]{this, listener});
            return;
        }
        // Below API 23 nothing is registered at all, so the listener never hears of scrolling on
        // those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Standard View scroll changes are forwarded one-to-one to the listener. The same
            // listener is also handed to the web view's own setScrollListener, so both paths can
            // report to it.
            webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    listener.onScrollChanged(v, scrollX, scrollY, oldScrollX, oldScrollY);
                }
            });
            webView.setScrollListener(listener);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
            return;
        }
        webView.onConfigurationChanged(newConfig);
    }

    @Override
    public int getScrollY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("k.()I", new Object[]{this})).intValue();
        }
        // The offset comes from the inner view returned by getView(), not from the outer wrapper.
        // When there is no inner view, 0 is reported.
        View target = webView.getView();
        if (target != null) {
            return target.getScrollY();
        }
        return 0;
    }

    @Override
    public String getUserAgent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("l.()Ljava/lang/String;", new Object[]{this});
        }
        return webView.getUserAgentString();
    }

    @Override
    public void setUserAgent(@NonNull String ua) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, ua});
            return;
        }
        // A null argument is ignored, leaving the current string in place, including the PHA token
        // added at construction.
        if (ua != null) {
            webView.setUserAgentString(ua);
        }
    }

    @Override
    public void setAppController(PageController controller) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/pha/core/controller/a;)V", new Object[]{this, controller});
            return;
        }
        webView.setAppController(controller);
    }

    @Override
    public void setWebViewClient(final IWebViewClient listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ekc;)V", new Object[]{this, listener});
            return;
        }
        // Without a UC extension only the UC event hook is skipped. The delayed empty-page check
        // and the standard client below are still installed.
        UCExtension ext = webView.getUCExtension();
        if (ext != null) {
            ext.setClient(new j(webView) {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onWebViewEvent(WebView webview, int event, Object object) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null && ipChange2 instanceof IpChange) {
                        ipChange2.ipc$dispatch("onWebViewEvent.(Lcom/uc/webview/export/WebView;ILjava/lang/Object;)V", new Object[]{this, webview, new Integer(event), object});
                        return;
                    }
                    // The base client handles the event first. Only then is the listener told,
                    // with this presenter rather than the UC WebView given as the source.
                    super.onWebViewEvent(webview, event, object);
                    if (listener != null) {
                        listener.onWebViewEvent(GroupSelectPresenter.this, event, object);
                    }
                }
            });
        }
        // After two seconds, report the page as empty if the web view says so.
        webView.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null && ipChange2 instanceof IpChange) {
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    // The field is reached through the static webViewOf accessor. The check is
                    // scheduled once per setWebViewClient call, so calling it twice schedules two
                    // checks.
                    webViewOf(GroupSelectPresenter.this).isPageEmpty(new WVUCWebView.d() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void a(String result) {
                            IpChange ipChange3 = $ipChange;
                            if (ipChange3 != null && ipChange3 instanceof IpChange) {
                                ipChange3.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, result});
                                return;
                            }
                            // The match is against the literal three-character string with double
                            // quotes around 1. An unquoted 1, any other value or null does not
                            // trigger onPageEmpty.
                            if (TextUtils.equals("\"1\"", result) && listener != null) {
                                listener.onPageEmpty();
                            }
                        }
                    });
                }
            }
        }, 2000);
        // The standard client is installed last and gets the same listener plus this presenter.
        // Page start and finish, requests and errors therefore reach the caller with the IWebView
        // as host.
        webView.setWebViewClient(new ProjectUtils(getContext(), listener, this));
    }

    private void initUserAgent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }
        // The default string from settings is extended, not replaced. For example, a default
        // ending in "Mobile Safari/537.36" becomes "... Mobile Safari/537.36 PHA/2.2.0-rc0". If
        // settings return null, null is passed on unchanged.
        String userAgent = webView.getSettings().getUserAgentString();
        if (userAgent != null) {
            userAgent += " PHA/2.2.0-rc0";
        }
        webView.setUserAgentString(userAgent);
    }

    /**
     * Static accessor for the private field, used by the delayed runnable in setWebViewClient.
     */
    public static PHAWVUCWebView webViewOf(GroupSelectPresenter  self) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (PHAWVUCWebView) ipChange.ipc$dispatch("a.(Lcom/taobao/pha/webview/c;)Lcom/taobao/pha/webview/PHAWVUCWebView;", new Object[]{self});
        }
        return self.webView;
    }
}
