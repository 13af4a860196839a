// Stand-in for com.taobao.weex.ui.component.WXWeb, a class that the first commit uses and holds in no file of its package, written from its callers: Weex's web component, which makes its web view (createWebView) when built, shows that view, loads its "src" and hides it or shows it by visibility.
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.view.IWebView;

public class WXWeb extends WXComponent<View> {
    protected IWebView mWebView;

    public WXWeb(WXSDKInstance instance, WXVContainer parent, boolean isLazy, BasicComponentData data) {
        super(instance, parent, data);
        createWebView();
    }

    /** Makes the component's web view: the platform's, unless a subclass makes its own. */
    public void createWebView() {
        final WXSDKInstance instance = getInstance();
        mWebView = new IWebView() {
            private WebView webView;

            @Override
            public View getView() {
                if (webView == null && instance != null) {
                    webView = new WebView(instance.J());
                }
                return webView;
            }

            @Override
            public void loadUrl(String url) {
                View view = getView();
                if (view != null) {
                    webView.loadUrl(url);
                }
            }

            @Override
            public void destroy() {
                if (webView != null) {
                    webView.destroy();
                }
            }
        };
    }

    @Override
    protected View initComponentHostView(Context context) {
        return mWebView == null ? null : mWebView.getView();
    }

    /** Makes the component's view. */
    public void createViewImpl() {
        getHostView();
    }

    @WXComponentProp(name = "src")
    public void setUrl(String url) {
        if (mWebView != null && url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** "hidden" hides the web view; anything else shows it. */
    public void setVisibility(String visibility) {
        View view = getHostView();
        if (view != null) {
            view.setVisibility("hidden".equals(visibility) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }
}
