/*
 * Opens a url through the navigation adapter that AdapterHub supplies, with or without a Bundle of
 * extra parameters. Both overloads check their inputs first and do nothing when the context is
 * null, the url is null or empty, or no adapter is available.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.core.INavAdapter;

public class NavigationHelper {
    public static transient volatile IpChange $ipChange;

    public static void navigateTo(Context context, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, url});
            return;
        }
        // TextUtils.isEmpty is true for both null and "", so either one ends the call before the
        // adapter is fetched.
        if (context != null && !TextUtils.isEmpty(url)) {
            INavAdapter navAdapter = AdapterHub.getNavAdapter();
            if (navAdapter != null) {
                // Passing a null Bundle is the only difference from the three-argument overload
                // below.
                navAdapter.navigateTo(context, url, null);
            }
        }
    }

    public static void navigateTo(Context context, String url, Bundle params) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;)V", new Object[]{context, url, params});
            return;
        }
        if (context != null && !TextUtils.isEmpty(url)) {
            INavAdapter navAdapter = AdapterHub.getNavAdapter();
            if (navAdapter != null) {
                navAdapter.navigateTo(context, url, params);
            }
        }
    }
}
