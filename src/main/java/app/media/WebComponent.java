/*
 * Hosts an RWebView as a platform view that loads the "href" attribute. onCreate stores the maps
 * through setup and creates the web view. onAttached loads the URL, and updateAttrs repeats that
 * load. Resume, pause and destroy are forwarded to the web view once it exists.
 */
package app.media;

import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.web.RWebView;

import java.util.List;
import java.util.Map;

public class WebComponent extends PlatformView {

    private RWebView webView;

    @Override
    public void onCreate(RenderView renderView, Map<String, String> attrs, Map<String, String> stylevs, List<String> events) {
        super.setup(renderView, attrs, stylevs, events);
        webView = new RWebView(renderView.getContext());
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    public void onAttached() {
        // A missing or empty href returns early and leaves the current page as it is.
        String src = getAttrs().get("href");
        if (TextUtils.isEmpty(src)) {
            return;
        }
        webView.loadUrl(src);
    }

    @Override
    public void updateAttrs(Map<String, String> attrs) {
        // The passed map is ignored, and href is read again from getAttrs() through onAttached.
        onAttached();
    }

    @Override
    public void onResume() {
        // The null check covers lifecycle calls that arrive before onCreate has created the web
        // view.
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
    }

    @Override
    public void updateParam(String param) {

    }

    @Override
    public void updateText(String text) {

    }

    @Override
    public void updateStyles(Map<String, String> styles) {

    }
}
