/*
 * Opens a link through Nav and logs a click through TrackingUtils, adding an spm tracking value
 * when the link lacks one. A null or empty link does nothing at all, not even tracking, and a set
 * $ipChange hook takes over the whole call.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.utils.TrackingUtils;

import java.util.HashMap;
import java.util.Map;

public class NavigationHelper {
    public static transient volatile IpChange $ipChange;

    /**
     * Opens the link, appending an spm parameter built from module, category and name when the link
     * has none, and records a click event with the given arguments.
     */
    public static void navigateAndTrack(@NonNull Context context, @NonNull String linkUrl, @NonNull String pageName, @NonNull String arg1, HashMap argsMap, @NonNull String module, @NonNull String category, @NonNull String name) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/HashMap;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{context, linkUrl, pageName, arg1, argsMap, module, category, name});
        } else if (!TextUtils.isEmpty(linkUrl)) {
            // A fresh map receives the caller's entries, so adding spm never changes the caller's
            // argsMap.
            Map args = new HashMap();
            if (argsMap != null) {
                args.putAll(argsMap);
            }
            // This is a plain substring test, so the text spm anywhere in the link, even in its
            // path, skips both appending and tracking the value.
            if (!linkUrl.contains("spm")) {
                String spm = "a212qk." + module + "." + category;
                if (!TextUtils.isEmpty(name)) {
                    spm += "." + name;
                }
                // Example: link page?id=1 with module home, category feed and name card opens
                // page?id=1&spm=a212qk.home.feed.card. A link without ? gets ?spm= instead, and an
                // empty name drops the last segment.
                Nav.from(context).toUri(linkUrl + (linkUrl.contains("?") ? "&" : "?") + "spm=" + spm);
                args.put("spm", spm);
            } else {
                Nav.from(context).toUri(linkUrl);
            }
            TrackingUtils.trackClickEvent(pageName, arg1, args);
        }
    }
}
