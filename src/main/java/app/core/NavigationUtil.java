/*
 * Routes in-app navigation to a URL through the navigation adapter from AdapterHub, optionally
 * passing a Bundle of extras.
 */
package app.core;

import app.media.AdapterHub;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;

public class NavigationUtil {

    public static void navigateTo(Context context, String url) {
        // A null context, a null or empty URL, or an unregistered navigation adapter each make the
        // call a no-op.
        if (context != null && !TextUtils.isEmpty(url)) {
            INavAdapter nav = AdapterHub.getNavAdapter();
            if (nav != null) {
                nav.navigateTo(context, url, null);
            }
        }
    }

    public static void navigateToWithBundle(Context context, String url, Bundle extras) {
        if (context != null && !TextUtils.isEmpty(url)) {
            INavAdapter nav = AdapterHub.getNavAdapter();
            if (nav != null) {
                nav.navigateTo(context, url, extras);
            }
        }
    }
}
