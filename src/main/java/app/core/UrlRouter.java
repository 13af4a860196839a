package app.core;

import android.app.Activity;
import android.net.Uri;

import com.taobao.android.nav.Nav;

/**
 * Hands the link a trade switch page was opened with on to the page that serves it.
 */
public class UrlRouter {

    public static boolean route(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return false;
        }
        return Nav.from(activity).toUri(uri);
    }
}
