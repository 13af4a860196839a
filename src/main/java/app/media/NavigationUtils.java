/*
 * Opens a URL by handing the context, URL and bundle unchanged to the navigation adapter from
 * AdapterHub.
 */
package app.media;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class NavigationUtils {

    public static transient volatile IpChange $ipChange;

    public static void navigateTo2(Context context, String url, Bundle params) {
        IpChange ipc = $ipChange;
        if (ipc != null && ipc instanceof IpChange) {
            ipc.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/os/Bundle;)V", new Object[]{context, url, params});
        } else if (context == null || TextUtils.isEmpty(url)) {
        } else {
            // Reached only with a non-null context and a non-empty URL; any other input makes the
            // call do nothing.
            AdapterHub.getNavAdapter().navigateTo(context, url, params);
        }
    }
}
