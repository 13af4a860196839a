// Stand-in for the mini-app engine's helpers (com.alibaba.triver.utils.CommonUtils): dp to pixels on this screen, the preload switches of the remote configuration, which is not reached here, so none is closed, and the engine's debug mode, which only its debug panel (not rebuilt) turns on.
package com.alibaba.triver.utils;

import android.content.res.Resources;

import com.alibaba.triver.preload.PreloadScheduler;

public class CommonUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isPreloadClosed() {
        return false;
    }

    public static boolean isPreloadPointClosed(PreloadScheduler.PointType pointType) {
        return false;
    }

    public static boolean isPreloadJobClosed(String jobName) {
        return false;
    }
}
