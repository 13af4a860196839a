/*
 * Adapts a WVUCWebView to the IWebView interface. The constructor builds the view and attaches one
 * PageEventClient, and each interface method then forwards to the wrapped view. Page start, page
 * finish and URL-override callbacks from the view go to PageEventClient, which passes them to
 * whatever listeners were stored through the set methods. Load progress instead goes through a
 * chrome client created on each setPageLoadProgressListener call. Every method, including those of
 * the nested and anonymous classes, first reads its class's static $ipChange field; when that is
 * non-null it hands the method signature string and arguments to ipc$dispatch and returns that
 * result in place of running its own body.
 */
package com.ali.adapt.impl.supplier;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.m;
import android.taobao.windvane.extra.uc.n;
import android.view.View;
import android.webkit.ValueCallback;

import com.ali.adapt.api.supplier.item.IWebView;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;

public class AliWebView implements IWebView {
    /**
     * Shared by all instances and read at the top of every method below; while it is non-null, the
     * method body after the check is skipped.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The single view that every IWebView call is forwarded to; getView returns this same object.
     */
    private final WVUCWebView webView;
    /**
     * Kept so the listener setters reach the client already attached to webView, instead of
     * attaching a new one.
     */
    private final PageEventClient client;
    private final Context context;

    /**
     * The client is attached right after the view is created, so page events from the first
     * loadUrl onward reach PageEventClient. Listeners set later still take effect because they are
     * stored on this same client.
     */
    public AliWebView(Context context) {
        this.context = context;
        webView = new WVUCWebView(context);
        client = new PageEventClient(context);
        webView.setWebViewClient(client);
    }

    @Override
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        return webView;
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Only the view core is torn down; client and its stored listeners stay referenced by this
        // object.
        webView.coreDestroy();
    }

    @Override
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, boolean prePack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Z)V", new Object[]{this, url, new Boolean(prePack)});
            return;
        }
        webView.loadUrl(url);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;Landroid/webkit/ValueCallback;)V", new Object[]{this, script, resultCallback});
            return;
        }
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
            return;
        }
        webView.reload();
    }

    @Override
    public boolean canGoBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("canGoBack.()Z", new Object[]{this});
        }
        return webView.canGoBack();
    }

    @Override
    public void goBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("goBack.()V", new Object[]{this});
            return;
        }
        webView.goBack();
    }

    @Override
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return webView.getUrl();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        webView.onPause();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        webView.onResume();
    }


    @Override
    public void clearHistory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("clearHistory.()V", new Object[]{this});
            return;
        }
        webView.clearHistory();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void fireEvent(String event, String param) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("fireEvent.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, event, param});
            return;
        }
        // Sends the named event with its parameter through the view's callback context, not by
        // evaluating script.
        webView.getWVCallBackContext().fireEvent(event, param);
    }

    @Override
    public void setH5InterceptorListener(H5InterceptorListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setH5InterceptorListener.(Lcom/ali/adapt/api/supplier/item/IWebView$H5InterceptorListener;)V", new Object[]{this, listener});
            return;
        }
        // Stored on the existing client, so a later call replaces the earlier listener. Passing
        // null turns interception off, because shouldOverrideUrlLoading checks for null.
        PageEventClient.bindInterceptorListener(client, listener);
    }

    @Override
    public void setOnPageStateListener(OnPageStateListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOnPageStateListener.(Lcom/ali/adapt/api/supplier/item/IWebView$OnPageStateListener;)V", new Object[]{this, listener});
            return;
        }
        // Replaces any earlier page-state listener. Passing null stops start and finish
        // notifications while the view's own handling still runs.
        PageEventClient.bindPageStateListener(client, listener);
    }

    @Override
    public void setPageLoadProgressListener(PageLoadProgressListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPageLoadProgressListener.(Lcom/ali/adapt/api/supplier/item/IWebView$PageLoadProgressListener;)V", new Object[]{this, listener});
            return;
        }
        // Each call installs a new anonymous chrome client, replacing whatever chrome client the
        // view held before, so only the most recent listener receives progress.
        webView.setWebChromeClient(new m() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[]{this, view, new Integer(newProgress)});
                    return;
                }
                // Base handling runs first, then the listener is told with this AliWebView as the
                // source, not the raw WebView. For example, a newProgress of 60 from the view
                // reaches the listener as 60 unchanged.
                super.onProgressChanged(view, newProgress);
                listener.onProgressChanged(AliWebView.this, newProgress);
            }

        });
    }

    /**
     * Receives page events from webView. As an inner class it reports them with the enclosing
     * AliWebView as the source. Both listener fields start null, and each callback notifies only
     * when its listener has been set.
     */
    public class PageEventClient extends n {
        public static transient volatile IpChange $ipChange;

        private OnPageStateListener pageStateListener;
        private H5InterceptorListener interceptorListener;

        /**
         * Static entry point used by AliWebView; it delegates to the private setter, which does
         * the actual assignment.
         */
        public static void bindInterceptorListener(PageEventClient client, H5InterceptorListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/ali/adapt/impl/supplier/AliWebView$a;Lcom/ali/adapt/api/supplier/item/IWebView$H5InterceptorListener;)V", new Object[]{client, listener});
                return;
            }
            client.setInterceptorListener(listener);
        }

        public static void bindPageStateListener(PageEventClient client, OnPageStateListener listener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/ali/adapt/impl/supplier/AliWebView$a;Lcom/ali/adapt/api/supplier/item/IWebView$OnPageStateListener;)V", new Object[]{client, listener});
                return;
            }
            client.setPageStateListener(listener);
        }

        /**
         * Private, so it is only created by AliWebView's constructor, one per view.
         */
        private PageEventClient(Context context) {
            super(context);
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, webView, url, favicon});
                return;
            }
            // The base handling runs before the listener, so the listener is notified after the
            // view has processed the page start.
            super.onPageStarted(webView, url, favicon);
            if (pageStateListener != null) {
                pageStateListener.onPageStarted(AliWebView.this, url, favicon);
            }
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, webView, url});
                return;
            }
            // Same order as onPageStarted: base handling first, then the listener if one is set.
            super.onPageFinished(webView, url);
            if (pageStateListener != null) {
                pageStateListener.onPageFinished(AliWebView.this, url);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url});
            }
            // A listener that returns true consumes the URL and the base client never sees it.
            // False, or no listener, falls through to the base decision.
            if (interceptorListener != null && interceptorListener.onH5Intercepted(url)) {
                return true;
            }
            return super.shouldOverrideUrlLoading(webView, url);
        }

        private void setPageStateListener(OnPageStateListener pageStateListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/ali/adapt/api/supplier/item/IWebView$OnPageStateListener;)V", new Object[]{this, pageStateListener});
                return;
            }
            // Overwrites any previous listener. Null is allowed and means both page callbacks only
            // run the base handling.
            this.pageStateListener = pageStateListener;
        }

        private void setInterceptorListener(H5InterceptorListener interceptorListener) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/ali/adapt/api/supplier/item/IWebView$H5InterceptorListener;)V", new Object[]{this, interceptorListener});
                return;
            }
            // Overwrites any previous interceptor; null restores the base URL-loading decision for
            // every URL.
            this.interceptorListener = interceptorListener;
        }
    }


}
