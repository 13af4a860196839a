/*
 * Implements IWebView on a UC WebView. The constructor creates the view, rejects it if the checks
 * fail, and sets its UC options. The methods then forward loading, script and lifecycle calls to
 * the view. Setting a client wraps the given IWebViewClient or IWebChromeClient in UCWebViewClient
 * or UCWebChromeClient, with this object as the IWebView. Callbacks therefore reach the app in
 * terms of this wrapper. Settings are exposed through one UCWebSettings made with the view, and
 * each method defers to the static $ipChange hook when it is set.
 */
package com.alipay.android.msp.ui.webview.uc;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

import com.alipay.android.app.ui.webview.web.IWebChromeClient;
import com.alipay.android.msp.ui.webview.web.IWebSettings;
import com.alipay.android.msp.ui.webview.web.IWebView;
import com.alipay.android.msp.ui.webview.web.IWebViewClient;
import com.android.alibaba.ip.runtime.IpChange;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;
import com.uc.webview.export.extension.UCSettings;

import java.util.Map;

public class UCWebviewImpl implements IWebView {
    public static transient volatile IpChange $ipChange;
    /**
     * Created once in the constructor and returned by every getWebSettings call, so all callers
     * share it.
     */
    private UCWebSettings webSettings;
    private WebView webView;

    public UCWebviewImpl(Context context) {
        // The view is built before any check so the failure paths can destroy it.
        this.webView = new WebView(context);
        this.webSettings = new UCWebSettings(this.webView);
        // A core type of 2 counts as failure: the view is destroyed first, so no half-built view
        // is left behind, and the caller gets IllegalStateException instead of an instance.
        if (this.webView.getCurrentViewCoreType() == 2) {
            this.webView.destroy();
            throw new IllegalStateException("create uc webview failed.");
        }
        UCExtension ucExtension = this.webView.getUCExtension();
        // A missing extension takes the same path: the view is destroyed and IllegalStateException
        // is thrown.
        if (ucExtension == null) {
            this.webView.destroy();
            throw new IllegalStateException("uc extension can not be null.");
        }
        // These options are set only after both checks pass, so every instance that is returned
        // has them applied.
        UCSettings ucSettings = ucExtension.getUCSettings();
        ucSettings.setUCCookieType(1);
        ucSettings.setEnableUCProxy(false);
        ucSettings.setForceUCProxy(false);
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void loadUrl(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;)V", new Object[]{this, url});
        } else {
            this.webView.loadUrl(url);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void loadUrl(String url, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadUrl.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{this, url, map});
        } else {
            // The URL and the header map are passed unchanged to the view.
            this.webView.loadUrl(url, map);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void loadData(String data, String mimeType, String encoding) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadData.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, data, mimeType, encoding});
        } else {
            this.webView.loadData(data, mimeType, encoding);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadDataWithBaseURL.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, baseUrl, data, mimeType, encoding, historyUrl});
        } else {
            this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public String getUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return this.webView.getUrl();
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void reload() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reload.()V", new Object[]{this});
        } else {
            this.webView.reload();
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public View getView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        // The UC view itself is returned as a View for the caller to place in its layout.
        return this.webView;
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public int getCoreType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // Casting to Number accepts any boxed numeric type that the hook returns.
            return ((Number) ipChange.ipc$dispatch("getCoreType.()I", new Object[]{this})).intValue();
        }
        // Always 1 for this class, whatever the view reports; instances whose view reported 2 were
        // already rejected in the constructor.
        return 1;
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void setWebViewClient(IWebViewClient iWebViewClient) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWebViewClient.(Lcom/alipay/android/msp/ui/webview/web/IWebViewClient;)V", new Object[]{this, iWebViewClient});
        } else {
            // Each call builds a new adapter that holds this wrapper and replaces the view's
            // previous client.
            this.webView.setWebViewClient(new UCWebViewClient(this, iWebViewClient));
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void setWebChromeClient(IWebChromeClient iWebChromeClient) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setWebChromeClient.(Lcom/alipay/android/app/ui/webview/web/IWebChromeClient;)V", new Object[]{this, iWebChromeClient});
        } else {
            // Likewise, each call makes a new chrome adapter and replaces the one set before.
            this.webView.setWebChromeClient(new UCWebChromeClient(this, iWebChromeClient));
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public IWebSettings getWebSettings() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (IWebSettings) ipChange.ipc$dispatch("getWebSettings.()Lcom/alipay/android/msp/ui/webview/web/IWebSettings;", new Object[]{this});
        }
        // This is the instance built in the constructor, not a new one per call.
        return this.webSettings;
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        } else {
            // Only the UC view is destroyed; this wrapper keeps its reference to it and to the
            // settings.
            this.webView.destroy();
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void removeJavascriptInterface(String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("removeJavascriptInterface.(Ljava/lang/String;)V", new Object[]{this, name});
        } else {
            this.webView.removeJavascriptInterface(name);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.web.IWebView
    public void evaluateJavascript(String script, ValueCallback<String> valueCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("evaluateJavascript.(Ljava/lang/String;Landroid/webkit/ValueCallback;)V", new Object[]{this, script, valueCallback});
        } else {
            // The script and callback are forwarded unchanged to the UC view.
            this.webView.evaluateJavascript(script, valueCallback);
        }
    }
}
