/*
 * Picks a GestureHandler by platform API level and attaches the scale listener before returning
 * it.
 */
package app.media;

import android.content.Context;
import android.os.Build;

public final class GestureHandlerFactory {

    public static GestureHandler create(Context context, ScaleListener2 scaleListener) {
        GestureHandler gestureHandler;
        // Below level 5 it uses the single-touch detector, from 5 to 7 the multi-pointer detector,
        // and from 8 up ScaleTouchHandler.
        if (Build.VERSION.SDK_INT < 5) {
            gestureHandler = new TouchGestureDetector2(context);
        } else if (Build.VERSION.SDK_INT < 8) {
            gestureHandler = new MultiPointerTouchDetector(context);
        } else {
            gestureHandler = new ScaleTouchHandler(context);
        }
        gestureHandler.setScaleListener(scaleListener);
        return gestureHandler;
    }
}
