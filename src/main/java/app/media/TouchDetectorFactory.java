/*
 * Picks a TouchDetector by SDK level, matching each class's TargetApi: FlingGestureDetector below
 * 5, PointerGestureDetector below 8, otherwise ScaleGestureTouchDetector, then gives it the
 * listener before returning it.
 */
package app.media;

import android.content.Context;
import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

public final class TouchDetectorFactory {

    public static transient volatile IpChange $ipChange;

    public static TouchDetector create(Context context, GestureListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (TouchDetector) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ltb/fiz;)Ltb/fiy;", new Object[]{context, listener});
        }
        TouchDetector gestureDetector;
        final int sdkVersion = Build.VERSION.SDK_INT;
        // A device on level 21 fails both tests and gets a ScaleGestureTouchDetector.
        if (sdkVersion < 5) {
            gestureDetector = new FlingGestureDetector(context);
        } else if (sdkVersion < 8) {
            gestureDetector = new PointerGestureDetector(context);
        } else {
            gestureDetector = new ScaleGestureTouchDetector(context);
        }
        gestureDetector.setListener(listener);
        return gestureDetector;
    }
}
