/*
 * Static helpers that read the default display metrics and turn accelerometer x/y readings into a
 * rotation of 0, 90, 180 or 270 degrees.
 */
package com.taobao.android.pissarro.camera;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {
    public static DisplayMetrics getDisplayMetrics(Context context) {
        // A fresh DisplayMetrics is filled in from the default display of the given context.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    /**
     * Maps accelerometer x/y readings to a rotation in degrees.
     */
    public static int getRotationAngle(float ax, float ay) {
        int rotatedDegree = 0;
        // The stronger axis decides the result: ax=8, ay=2 gives 270; ax=-5, ay=1 gives 90;
        // ax=0.5, ay=-9 gives 180. Readings within ±4 on x or ±7 on y fall back to 0.
        if (Math.abs(ax) > Math.abs(ay)) {
            if (ax > 4.) {
                rotatedDegree = 270;
            } else if (ax < -4.) {
                rotatedDegree = 90;
            } else {
                rotatedDegree = 0;
            }
        } else {
            if (ay > 7.) {
                rotatedDegree = 0;
            } else if (ay < -7.) {
                rotatedDegree = 180;
            } else {
                rotatedDegree = 0;
            }
        }
        return rotatedDegree;
    }
}
