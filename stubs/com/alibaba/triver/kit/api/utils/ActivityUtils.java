// Stand-in for the mini-app kit's screen setup (com.alibaba.triver.kit.api.utils.ActivityUtils): with a transparent status bar the content is laid out under it
package com.alibaba.triver.kit.api.utils;

import android.app.Activity;
import android.view.View;

public class ActivityUtils {
    public static void setup(Activity activity, boolean transparentStatusBar) {
        if (transparentStatusBar) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }
}
