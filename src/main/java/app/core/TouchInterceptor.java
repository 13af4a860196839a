/*
 * Decides for each MotionEvent whether the touch should be intercepted.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchInterceptor {
    boolean intercept(MotionEvent ev);
}
