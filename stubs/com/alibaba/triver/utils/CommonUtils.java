// Stand-in for the mini-app engine's view helpers (com.alibaba.triver.utils.CommonUtils): dp to pixels on this screen.
package com.alibaba.triver.utils;

import android.content.res.Resources;

public class CommonUtils {

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }
}
