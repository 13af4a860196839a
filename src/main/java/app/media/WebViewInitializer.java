package app.media;

import android.app.Application;
import android.webkit.CookieManager;

/**
 * Sets up the web views' cookie manager: cookies are accepted.
 */
public class WebViewInitializer {

    public static void init(Application application) {
        CookieManager.getInstance().setAcceptCookie(true);
    }
}
