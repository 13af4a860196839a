// Stand-in for the web container's page fragment (android.taobao.windvane.fragment.WVWebViewFragment, the WindVane SDK, not rebuilt): a support Fragment whose view is a page view that loads the url of its arguments (URL), with the page client it is given; back goes back in the page's history.
package android.taobao.windvane.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

public class WVWebViewFragment extends Fragment {
    /** The argument that holds the url the page shows. */
    public static final String URL = "url";

    private WVUCWebView webView;
    private WebViewClient webViewClient;

    public WVWebViewFragment() {
    }

    public void setWebViewClient(WebViewClient client) {
        this.webViewClient = client;
        if (webView != null) {
            webView.setWebViewClient(client);
        }
    }

    /** The page view, made with the fragment's view. */
    public WVUCWebView getWebView() {
        return webView;
    }

    protected WVUCWebView createWebView(Context context) {
        return new WVUCWebView(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = createWebView(inflater.getContext());
        if (webViewClient != null) {
            webView.setWebViewClient(webViewClient);
        }
        String url = getArguments() == null ? null : getArguments().getString(URL);
        if (url != null && url.length() > 0) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** Goes back in the page's history; false when there is nothing to go back to. */
    public boolean onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
