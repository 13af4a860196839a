/*
 * Wraps an IWebView, chosen by the "useSysWebView" bundle flag, and wires it to a JavaScript
 * bridge, a script loader and a plugin manager, so page scripts and page lifecycle callbacks end
 * up as H5Event objects handled by registered plugins. The constructor configures settings,
 * installs client proxies that route core callbacks back into dispatchEvent, and negotiates the
 * bridge policy. It also trims JavaScript interfaces on old API levels, extends the user agent and
 * registers the built-in plugins. URL loads may be held back behind an auto-login round trip.
 * destroy tears down plugins, bridge and view in that order.
 */
package com.alipay.android.msp.ui.webview.web;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.ValueCallback;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.ui.webview.auth.AliAutoLoginManager;
import com.alipay.android.msp.ui.webview.auth.AutoLoginCallback;
import com.alipay.android.msp.ui.webview.auth.AutoLoginResult;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.jsbridge.JsBridgeImpl;
import com.alipay.android.msp.ui.webview.jsbridge.JsScriptLoader;
import com.alipay.android.msp.ui.webview.plugin.H5AutoLoginPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5BridgePlugin;
import com.alipay.android.msp.ui.webview.plugin.H5MtopPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5NotifyPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5Plugin;
import com.alipay.android.msp.ui.webview.plugin.H5PluginManager;
import com.alipay.android.msp.ui.webview.plugin.H5RpcPlugin;
import com.alipay.android.msp.ui.webview.plugin.H5SchemePlugin;
import com.alipay.android.msp.ui.webview.plugin.H5ToastPlugin;
import com.alipay.android.msp.utils.LogUtil;

import java.util.Map;

/**
 * H5Webview实现类
 *
 */
public class H5WebviewImpl implements IH5WebView {

    /**
     * Creation context; dispatchEvent passes this field to plugins, and destroy sets it to null,
     * so events dispatched after destroy carry a null context.
     */
    private Context           context;

    private Bundle            params;

    /**
     * Underlying engine view that every load, settings and client call delegates to;
     * releaseWebView sets it to null.
     */
    private IWebView          webView;

    private JsBridgeImpl      jsBridge;

    private JsScriptLoader    jsScriptLoader;

    private H5PluginManager   pluginManager;

    public H5WebviewImpl(Context context, Bundle params) {
        this.context = context;
        this.params = params;

        String useSysWebView = "no";
        if (params != null) {
            useSysWebView = params.getString("useSysWebView", "no");
        }
        // Only the exact string "yes" selects the system WebView; a null bundle, a missing key or
        // any other value such as "true" yields false.
        webView = WebViewFactory.inst().createWebView(context, "yes".equals(useSysWebView));

        jsScriptLoader = new JsScriptLoader();
        pluginManager = new H5PluginManager();

        // The bridge must exist before the chrome client proxy below, which receives it to forward
        // bridge messages.
        jsBridge = new JsBridgeImpl(this);

        IWebSettings webSettings = webView.getWebSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setSavePassword(false);

        // Both proxies hold this wrapper rather than the raw view, so core callbacks come back
        // through dispatchEvent to the plugins.
        setWebViewClient(new WebViewClientProxy(this));
        setWebChromeClient(new WebChromeClientProxy(this, jsBridge));

        // Fixes the bridge policy that WebChromeClientProxy reads, where 0 means bridge messages
        // arrive through console output and 1 means they arrive through JavaScript prompts.
        H5BridgePolicy.negotiate();

        // Runs only on API 11 through 16 (HONEYCOMB up to but excluding JELLY_BEAN_MR1); on those
        // releases these names are interfaces the platform WebView registers itself, and later
        // releases skip the removal.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeJavascriptInterface("searchBoxJavaBridge_");
                removeJavascriptInterface("accessibility");
                removeJavascriptInterface("accessibilityTraversal");
            }
        }

        appendUserAgent();
        setupLongClickListener(params);
        // Registered last, so every plugin is constructed against a fully configured view and an
        // existing plugin manager.
        registerPlugins();
    }

    /**
     * Any non-null bundle installs a listener that returns true, consuming long presses so the
     * view's default long-click handling does not run; a null bundle keeps the default behaviour.
     */
    private void setupLongClickListener(Bundle params) {
        if (params != null) {
            webView.getView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });
        }
    }

    /**
     * Appends an SDK token, two tokens carrying the client version and a language token, each
     * preceded by a space, to the engine's current user agent.
     */
    private void appendUserAgent() {
        try {
            IWebSettings webSettings = webView.getWebSettings();
            String userAgent = webSettings.getUserAgentString();
            userAgent += " AlipaySDK_mini/10.8.20.3";
            String clientVersion = H5Utils.getClientVersion(context);
            userAgent += (" AliApp(TB/" + clientVersion + ")");
            userAgent += (" TaobaoClient/" + clientVersion);
            userAgent += " Language/zh-Hans";
            // Written only after the whole string is built, so an exception at any earlier step
            // leaves the original user agent in place and is only logged.
            webSettings.setUserAgentString(userAgent);
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
    }

    /**
     * Starts the login flow, which reports through the callback; if starting it throws, a result
     * with code "1001" is handed to the callback so the caller still gets an answer.
     */
    private void autoLogin(final String url, AutoLoginCallback autoLoginCallback) {
        try {
            AliAutoLoginManager.inst().autoLoginAlipay(context, false, autoLoginCallback);
        } catch (Throwable e) {
            if (autoLoginCallback != null) {
                AutoLoginResult autoLoginResult = new AutoLoginResult();
                autoLoginResult.resultCode = "1001";
                autoLoginCallback.onAutoLogin(autoLoginResult);
            }
            LogUtil.printExceptionStackTrace(e);
        }
    }

    @Override
    public Context getContext() {
        // Reads the context from the engine view instead of the stored context field.
        return webView.getView().getContext();
    }

    @Override
    public Bundle getParams() {
        return params;
    }

    @Override
    public void loadUrl(final String url) {
        // For URLs that qualify for auto-login, the load is deferred until the callback reports
        // code "1000"; a null result or any other code, including the "1001" from a failed start,
        // means the page is never loaded.
        if (AliAutoLoginManager.inst().canAutoLogin(url)) {
            autoLogin(url, new AutoLoginCallback() {
                @Override
                public void onAutoLogin(AutoLoginResult autoLoginResult) {
                    if (autoLoginResult != null
                        && TextUtils.equals(autoLoginResult.resultCode, "1000")) {
                        webView.loadUrl(url);
                    }
                }
            });
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void loadUrl(final String url, final Map<String, String> additionalHttpHeaders) {
        // Same deferral as the single-argument loadUrl, with the headers captured for the delayed
        // call.
        if (AliAutoLoginManager.inst().canAutoLogin(url)) {
            autoLogin(url, new AutoLoginCallback() {
                @Override
                public void onAutoLogin(AutoLoginResult autoLoginResult) {
                    if (autoLoginResult != null
                        && TextUtils.equals(autoLoginResult.resultCode, "1000")) {
                        webView.loadUrl(url, additionalHttpHeaders);
                    }
                }
            });
        } else {
            webView.loadUrl(url, additionalHttpHeaders);
        }
    }

    @Override
    public void loadData(String data, String mimeType, String encoding) {
        webView.loadData(data, mimeType, encoding);
    }

    @Override
    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                    String historyUrl) {
        webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    @Override
    public String getUrl() {
        return webView.getUrl();
    }

    @Override
    public void reload() {
        webView.reload();
    }

    @Override
    public View getView() {
        return webView.getView();
    }

    @Override
    public int getCoreType() {
        return webView.getCoreType();
    }

    @Override
    public void setWebViewClient(IWebViewClient webViewClient) {
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void setWebChromeClient(com.alipay.android.app.ui.webview.web.IWebChromeClient webChromeClient) {
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public IWebSettings getWebSettings() {
        return webView.getWebSettings();
    }

    /**
     * Plugins and the bridge are stopped while the view still exists, then the view is released,
     * and the context is cleared last.
     */
    @Override
    public void destroy() {
        pluginManager.onDestroy();
        jsBridge.onDestroy();
        releaseWebView();
        context = null;
    }

    @Override
    public void removeJavascriptInterface(String name) {
        webView.removeJavascriptInterface(name);
    }

    @Override
    public void callJsBack(JSONObject param, String callback) {
        // The third argument marks these as one-shot replies; callJsBackWithCallbackKept passes
        // true instead to keep the callback.
        jsBridge.callJsBack(param, callback, false);
    }

    @Override
    public void callJsBack(org.json.JSONObject param, String callback) {
        jsBridge.callJsBack(param, callback, false);
    }

    @Override
    public void callJsBackWithCallbackKept(JSONObject param, String callback) {
        jsBridge.callJsBack(param, callback, true);
    }

    @Override
    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        webView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public boolean dispatchEvent(H5Event event) {
        // Plugins receive the stored context field, not the view's context, so after destroy they
        // get null.
        return pluginManager.dispatch(context, event);
    }

    @Override
    public void loadJsBridge() {
        jsScriptLoader.loadJsBridge(this);
    }

    @Override
    public void resetJsBridge() {
        jsScriptLoader.resetJsBridge();
    }

    @Override
    public void register(H5Plugin plugin) {
        pluginManager.register(plugin);
    }

    private void registerPlugins() {
        register(new H5BridgePlugin(this));
        register(new H5AutoLoginPlugin(this));
        register(new H5SchemePlugin());
        register(new H5RpcPlugin(this));
        register(new H5NotifyPlugin(this));
        register(new H5ToastPlugin(this));
        register(new H5MtopPlugin(this));
    }

    /**
     * Navigates to a blank page, reloads and detaches the view from its parent before destroying
     * it; a failure in those steps is logged, and the view is still destroyed and dropped.
     */
    private void releaseWebView() {
        if (webView == null) {
            return;
        }
        try {
            // Goes through this class's loadUrl, so the blank page passes the same auto-login
            // check as any other URL.
            loadUrl("about:blank");
            reload();
            View view = webView.getView();
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        } catch (Throwable e) {
            LogUtil.printExceptionStackTrace(e);
        }
        webView.destroy();
        webView = null;
    }
    
    /**
     * Static accessor exposing the wrapped engine view of a given instance; it returns null once
     * destroy has run.
     */
    public static IWebView getWebView(H5WebviewImpl webview){
    	return webview.webView;
    }
    
   
}
