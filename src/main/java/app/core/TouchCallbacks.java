/*
 * Paired hooks around touch dispatch and touch handling, each receiving the MotionEvent.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchCallbacks {
    void beforeDispatchTouchEvent(MotionEvent event);
    void afterDispatchTouchEvent(MotionEvent event);
    void beforeOnTouchEvent(MotionEvent event);
    void afterOnTouchEvent(MotionEvent event);
}
