// Stand-in for the mini-app kit's helpers (com.alibaba.triver.kit.api.utils.TriverUtils): dp to pixels, a title-bar button's hit reported to the host's user tracking (also under the short name a), whether the user follows an app, kept in the kit's preferences (a), and whether an app was started for remote debugging (its start parameter isRemoteDebug).
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;

import java.util.HashMap;
import java.util.Map;

import app.media.AppContext2;
import app.media.AppInfo2;

public class TriverUtils {

    /** dp to pixels on the context's screen, rounded. */
    public static int dip2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** "Button-" and the button's name, with the mini-app's id and the extra pairs, to the host's tracking; nothing without a page or a tracking proxy. */
    public static void trackClick(AppContext2 page, String name, Pair<String, String>... extras) {
        IUserTrackProxy userTrackProxy = RVProxy.get(IUserTrackProxy.class);
        if (page == null || userTrackProxy == null) {
            return;
        }
        Map<String, String> args = new HashMap<>();
        args.put("miniapp_id", page.getAppId());
        args.put("appId", page.getAppId());
        if (extras != null) {
            for (Pair<String, String> extra : extras) {
                args.put(extra.first, extra.second);
            }
        }
        userTrackProxy.controlHit("Button-" + name, args);
    }

    public static void a(AppContext2 page, String name, Pair<String, String>... extras) {
        trackClick(page, name, extras);
    }

    public static void a(AppInfo2 appInfo, boolean followed) {
        PreferenceUtils.putLong("triver_followed_" + appInfo.getAppId(), followed ? 1 : 0);
    }

    /** The app's start parameter isRemoteDebug is "true". */
    public static boolean isRemoteDebug(com.alibaba.ariver.app.api.App app) {
        android.os.Bundle params = app == null ? null : app.getStartParams();
        return params != null && "true".equals(String.valueOf(params.get("isRemoteDebug")));
    }
}
