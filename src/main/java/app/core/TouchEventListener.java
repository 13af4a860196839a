/*
 * Hooks called before and after both touch dispatch and touch handling, each receiving the
 * MotionEvent.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchEventListener {
    void beforeDispatchTouchEvent(MotionEvent ev);
    void afterDispatchTouchEvent(MotionEvent ev);
    void beforeOnTouchEvent(MotionEvent ev);
    void afterOnTouchEvent(MotionEvent ev);
}
