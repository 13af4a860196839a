/*
 * Declares one method that receives a MotionEvent and returns a boolean decision for it.
 */
package app.media;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean intercept(MotionEvent motionEvent);
}
