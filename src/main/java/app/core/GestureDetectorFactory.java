/*
 * Picks the gesture handler that matches the running Android SDK level and attaches the given
 * transform listener before returning it.
 */
package app.core;

import android.content.Context;
import android.os.Build;

public final class GestureDetectorFactory {
    public static GestureHandler create(Context context, TransformListener listener) {
        final GestureHandler det;
        final int sdk = Build.VERSION.SDK_INT;
        // Thresholds: SDK 1–4 gets TouchGestureDetector2, 5–7 gets MultiTouchDetector, 8 and above
        // gets ScaleTouchDetector2; for example SDK 7 yields MultiTouchDetector.
        if (sdk < 5) {
            det = new TouchGestureDetector2(context);
        } else if (sdk < 8) {
            det = new MultiTouchDetector(context);
        } else {
            det = new ScaleTouchDetector2(context);
        }
        det.setListener(listener);
        return det;
    }

}
