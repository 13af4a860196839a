package app.media;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.pha.core.controller.PageController;

import java.util.Map;

/**
 * A PHA page's web view, as the container drives it: loading, navigation, scripts, events to the
 * page, its user agent and its clients.
 */
public interface IWebView {

    void destroy();

    void loadUrl(String url, Map<String, String> headers);

    void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void reload();

    boolean canGoBack();

    void goBack();

    String getUrl();

    void setChromeClient(IWebChromeClient chromeClient);

    void addJavascriptInterface(Object object, String interfaceName);

    View getView();

    void evaluateJavascript(String script);

    /** Posts an event of the type, with its JSON data, to the page's scripts. */
    void postNotification(String eventType, String jsonData);

    /** A picture of the page as shown; null when none can be taken. */
    Bitmap captureSnapshot();

    /** A script run before the page's own ones. */
    void injectJsEarly(String script);

    boolean hasUCExtension();

    void onPause();

    void onResume();

    void setScrollListener(IScrollListener listener);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Configuration newConfig);

    int getScrollY();

    String getUserAgent();

    void setUserAgent(@NonNull String ua);

    void setAppController(PageController controller);

    void setWebViewClient(IWebViewClient listener);
}
