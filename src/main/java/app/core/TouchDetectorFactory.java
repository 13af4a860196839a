/*
 * Chooses a touch detector by the platform API level and attaches the given listener to it.
 */
package app.core;

import android.content.Context;
import android.os.Build;

/**
 *创建滑动检测
 */
public final class TouchDetectorFactory {

    public static TouchDetector create(Context context, OnGestureListener listener) {

        TouchDetector detector = null;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // Below API 5 only one pointer is read; from 5 to 7 multi-touch tracking is added; from 8
        // on pinch zoom is added too.
        if (sdkVersion < 5) {
            detector = new TouchGestureDetector(context);
        } else if (sdkVersion < 8) {
            detector = new MultiTouchGestureDetector(context);
        } else {
            detector = new ScaleTouchDetector(context);
        }
        detector.setListener(listener);
        return detector;
    }
}
