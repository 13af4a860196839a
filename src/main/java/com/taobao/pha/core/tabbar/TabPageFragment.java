/*
 * Hosts one tab's page in a single, lazily created WVUCWebView inside a Fragment. onCreate reads a
 * TabPageModel.Page from the arguments and sets the activity title. onCreateView builds or reuses
 * the web view through getWebView, colors it and loads the page path, and onViewCreated then
 * installs the inner PageChromeClient and PageWebViewClient. The lifecycle methods pass resume,
 * pause, activity results and destruction on to that web view, and page appearances are reported
 * on resume and when the fragment is shown again. Each method other than the constructors first
 * checks its class's static $ipChange field; when that is set, it hands the call and its arguments
 * to it and skips its own body.
 */
package com.taobao.pha.core.tabbar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.taobao.windvane.extra.uc.WVUCWebChromeClient;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pha.core.utils.ColorUtils;
import com.taobao.pha.core.utils.LogUtils;
import com.taobao.pha.core.utils.TrackUtils;
import com.uc.webview.export.SslErrorHandler;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCExtension;

public class TabPageFragment extends Fragment {
    /**
     * Built once by getWebView and reused when the fragment's view is recreated; onDestroy
     * destroys it and sets it to null, so a later getWebView call would build a new one.
     */
    private WVUCWebView mWebView = null;
    /**
     * Last non-null client passed to setWebViewClient, kept so that a web view built later gets
     * the same client; it stays null until onViewCreated, so the first getWebView call installs
     * none.
     */
    private WVUCWebViewClient mWebClient = null;
    private WVUCWebChromeClient mChromeClient = null;
    /**
     * Created only while still null, so it is bound to the first web view getWebView builds and is
     * attached only if that web view exposes a UCExtension.
     */
    private UCExtensionClient mPHAUCClient = null;
    /**
     * Position of this tab; stays -1 until the owner calls setTabIndex.
     */
    private int mTabIndex = -1;
    /**
     * Page description read in onCreate from the "key_tab_model" argument; it stays null when that
     * argument is missing.
     */
    private TabPageModel.Page mPageModel;
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // The model must have been put into the arguments as a Serializable under this key before
        // the fragment is created.
        if (args != null && args.containsKey("key_tab_model")) {
            this.mPageModel = (TabPageModel.Page) args.getSerializable("key_tab_model");
        }
        // The title is set only when a model, its window and a non-empty defaultTitle all exist
        // and the fragment is attached; if any of these is missing, the activity keeps its current
        // title.
        if (this.mPageModel == null || this.mPageModel.window == null || TextUtils.isEmpty(this.mPageModel.window.defaultTitle) || getActivity() == null) {
            return;
        }
        getActivity().setTitle(this.mPageModel.window.defaultTitle);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // A vertical, full-size LinearLayout is the view handed back to the fragment manager, and
        // the web view is its only child.
        LinearLayout root = new LinearLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        long start = System.currentTimeMillis();
        // Creates the web view on the first call and returns the cached one after that; the logged
        // difference is the time that call took.
        WVUCWebView webView = getWebView();
        LogUtils.logd("WMH5Fragment init webview cost =" + (System.currentTimeMillis() - start));
        // A recreated view reuses the cached web view, which may still be inside the old root;
        // Android's addView throws if the child already has a parent, so it is detached first.
        if (webView != null && webView.getParent() != null) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        // Loading needs a model with a non-empty pagePath and an existing web view; otherwise the
        // web view is still added but nothing is loaded.
        if (!(this.mPageModel == null || TextUtils.isEmpty(this.mPageModel.pagePath) || this.mWebView == null)) {
            if (this.mPageModel.window != null && !TextUtils.isEmpty(this.mPageModel.window.backgroundColor)) {
                // The window backgroundColor is parsed once for the root and once for the web
                // view, so both show the same color.
                root.setBackgroundColor(ColorUtils.parseColor(this.mPageModel.window.backgroundColor));
                this.mWebView.setBackgroundColor(ColorUtils.parseColor(this.mPageModel.window.backgroundColor));
            }
            // Each onCreateView call loads pagePath again, even into a web view reused from an
            // earlier view.
            this.mWebView.loadUrl(this.mPageModel.pagePath);
        }
        root.addView(webView);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the web view already exists and the setters apply both
        // clients to it at once; the loadUrl in onCreateView is issued before these clients are
        // set.
        setWebChromeClient(new PageChromeClient());
        setWebViewClient(new PageWebViewClient(getContext()));
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        // The web view is resumed before the base call here, and onPause likewise pauses it before
        // its base call.
        if (this.mWebView != null) {
            this.mWebView.onResume();
        }
        super.onResume();
        // Reports a page appearance with pagePath as both arguments; onHiddenChanged reports the
        // same when the tab is shown again, so both resuming and switching back to the tab count.
        if (this.mPageModel != null) {
            TrackUtils.pageAppear(getActivity(), this.mPageModel.pagePath, this.mPageModel.pagePath);
        }
    }

    /**
     * Passes every callback on to WVUCWebViewClient; the only addition is a debug log of each
     * finished URL in onPageFinished.
     */
    public class PageWebViewClient extends WVUCWebViewClient {
        public static transient volatile IpChange $ipChange;

        public PageWebViewClient(Context context) {
            super(context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)Z", new Object[]{this, webView, url})).booleanValue();
            } else if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().equals(url)) {
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                return super.shouldOverrideUrlLoading(webView, url);
            }
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap favicon) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageStarted.(Lcom/uc/webview/export/WebView;Ljava/lang/String;Landroid/graphics/Bitmap;)V", new Object[]{this, webView, url, favicon});
                return;
            }
            super.onPageStarted(webView, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPageFinished.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, url});
                return;
            }
            LogUtils.logd("H5Fragment loadUrl onPageFinished " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedError.(Lcom/uc/webview/export/WebView;ILjava/lang/String;Ljava/lang/String;)V", new Object[]{this, webView, new Integer(i), s, s1});
                return;
            }
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedSslError.(Lcom/uc/webview/export/WebView;Lcom/uc/webview/export/SslErrorHandler;Landroid/net/http/SslError;)V", new Object[]{this, webView, sslErrorHandler, sslError});
                return;
            }
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }
    }

    /**
     * The constructor is private, so only TabPageFragment creates this client, in onViewCreated;
     * it relays callbacks to WVUCWebChromeClient and copies page titles into the activity.
     */
    public class PageChromeClient extends WVUCWebChromeClient {
        public static transient volatile IpChange $ipChange;

        private PageChromeClient() {
        }

        @Override
        public void onProgressChanged(WebView view, int progress) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onProgressChanged.(Lcom/uc/webview/export/WebView;I)V", new Object[]{this, view, new Integer(progress)});
                return;
            }
            super.onProgressChanged(view, progress);
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onConsoleMessage.(Landroid/webkit/ConsoleMessage;)Z", new Object[]{this, consoleMessage})).booleanValue();
            }
            ConsoleMessage.MessageLevel messageLevel = consoleMessage.messageLevel();
            ConsoleMessage.MessageLevel messageLevel2 = ConsoleMessage.MessageLevel.ERROR;
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onReceivedTitle.(Lcom/uc/webview/export/WebView;Ljava/lang/String;)V", new Object[]{this, view, title});
                return;
            }
            super.onReceivedTitle(view, title);
            // A non-empty page title overwrites the model window's defaultTitle, so the model
            // holds the latest title, and it becomes the activity title; titles that arrive while
            // the fragment is detached are ignored.
            if (TabPageFragment.this.getActivity() != null && !TextUtils.isEmpty(title)) {
                if (TabPageFragment.this.mPageModel.window != null) {
                    TabPageFragment.this.mPageModel.window.defaultTitle = title;
                }
                TabPageFragment.this.getActivity().setTitle(title);
            }
        }
    }

    /**
     * Returns the model read in onCreate, or null before onCreate runs or when the argument was
     * missing.
     */
    public TabPageModel.Page getTabModel() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TabPageModel.Page) ipChange.ipc$dispatch("getTabModel.()Lcom/taobao/pha/core/tabbar/TabPageModel$Page;", new Object[]{this});
        }
        return this.mPageModel;
    }

    public int getTabIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getTabIndex.()I", new Object[]{this})).intValue();
        }
        return this.mTabIndex;
    }

    public void setTabIndex(int tabIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTabIndex.(I)V", new Object[]{this, new Integer(tabIndex)});
            return;
        }
        this.mTabIndex = tabIndex;
    }

    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onHiddenChanged.(Z)V", new Object[]{this, new Boolean(hidden)});
            return;
        }
        super.onHiddenChanged(hidden);
        // Only the change to shown is tracked; hiding reports nothing.
        if (!hidden && this.mPageModel != null) {
            TrackUtils.pageAppear(getActivity(), this.mPageModel.pagePath, this.mPageModel.pagePath);
        }
    }

    /**
     * Returns true when the web view had history and went back within it, so the caller should not
     * handle back itself; returns false otherwise, including when there is no activity. getWebView
     * may create the web view here if it does not exist yet.
     */
    public boolean onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onBackPressed.()Z", new Object[]{this})).booleanValue();
        } else if (getWebView() == null || !getWebView().canGoBack()) {
            return false;
        } else {
            getWebView().goBack();
            return true;
        }
    }

    /**
     * Decides whether this tab is really on screen, depending on whether it sits inside a
     * TabFragment.
     */
    private boolean isVisibleWithParent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("isVisibleWithParent.()Z", new Object[]{this})).booleanValue();
        }
        Fragment parent = getParentFragment();
        if (parent instanceof TabFragment) {
            // Inside a TabFragment, this fragment must be visible and carry the user-visible hint,
            // and the parent's own isVisibleWithParent must also return true.
            return isVisible() && getUserVisibleHint() && ((TabFragment) parent).isVisibleWithParent();
        }
        // Without such a parent, the fragment must not be hidden, must have a view whose
        // visibility is VISIBLE, and must carry the user-visible hint.
        if (isHidden() || getView() == null || getView().getVisibility() != View.VISIBLE || !getUserVisibleHint()) {
            return false;
        }
        return true;
    }

    @Override // android.support.v4.app.Fragment
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        if (this.mWebView != null) {
            this.mWebView.onPause();
        }
        super.onPause();
    }

    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        // Hides, empties and detaches the web view before destroying it, then clears the field so
        // that the null checks in onPause, onResume and onActivityResult skip the destroyed
        // instance.
        if (this.mWebView != null) {
            this.mWebView.setVisibility(View.GONE);
            this.mWebView.removeAllViews();
            if (this.mWebView.getParent() != null) {
                ((ViewGroup) this.mWebView.getParent()).removeView(this.mWebView);
            }
            this.mWebView.destroy();
            this.mWebView = null;
        }
        // Exceptions from the base onDestroy are caught and printed, so they do not propagate out
        // of teardown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.support.v4.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        // Results go only to the web view; nothing happens once it has been destroyed.
        if (this.mWebView != null) {
            this.mWebView.onActivityResult(requestCode, resultCode, data);
        }
    }

    private WVUCWebView getWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (WVUCWebView) ipChange.ipc$dispatch("getWebView.()Landroid/taobao/windvane/extra/uc/WVUCWebView;", new Object[]{this});
        }
        // An attached activity is needed as the web view's context; without one, the method
        // returns null and creates nothing, so a later call can try again.
        if (this.mWebView == null) {
            FragmentActivity activity = getActivity();
            if (activity == null) {
                return null;
            }
            this.mWebView = new WVUCWebView(activity);
            // Mark the user agent so pages can detect the PHA container
            String userAgent = this.mWebView.getSettings().getUserAgentString();
            if (userAgent != null) {
                userAgent = userAgent + " PHA/1.0.0";
            }
            this.mWebView.setUserAgentString(userAgent);
            // Re-applies any stored clients; on first creation both are still null and the setters
            // ignore null, so onViewCreated installs the real clients later.
            setWebViewClient(this.mWebClient);
            setWebChromeClient(this.mChromeClient);
            this.mWebView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (this.mPHAUCClient == null) {
                this.mPHAUCClient = new UCExtensionClient(this.mWebView);
                // The callback and the event listener are empty anonymous implementations.
                this.mPHAUCClient.setClientCallback(new UCExtensionClient.ClientCallback() {
                    public static transient volatile IpChange $ipChange;
                });
                this.mPHAUCClient.setClientEventListener(new UCExtensionClient.ClientEventListener() {
                    public static transient volatile IpChange $ipChange;
                });
                UCExtension ucExtension = this.mWebView.getUCExtension();
                if (ucExtension != null) {
                    ucExtension.setClient(this.mPHAUCClient);
                }
            }
        }
        return this.mWebView;
    }

    /**
     * Stores a non-null client and applies it at once if the web view exists; otherwise getWebView
     * applies the stored client when it builds the web view. A null argument changes nothing.
     */
    private void setWebViewClient(WVUCWebViewClient webClient) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebViewClient.(Landroid/taobao/windvane/extra/uc/n;)V", new Object[]{this, webClient});
        } else if (webClient != null) {
            this.mWebClient = webClient;
            if (this.mWebView != null) {
                this.mWebView.setWebViewClient(this.mWebClient);
            }
        }
    }

    /**
     * Same rule as setWebViewClient: stores a non-null client, applies it to an existing web view
     * at once, and ignores null.
     */
    private void setWebChromeClient(WVUCWebChromeClient chromeClient) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setWebChromeClient.(Landroid/taobao/windvane/extra/uc/m;)V", new Object[]{this, chromeClient});
        } else if (chromeClient != null) {
            this.mChromeClient = chromeClient;
            if (this.mWebView != null) {
                this.mWebView.setWebChromeClient(this.mChromeClient);
            }
        }
    }
}
