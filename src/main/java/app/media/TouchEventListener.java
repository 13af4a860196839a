/*
 * Declares before and after hooks around dispatchTouchEvent and onTouchEvent, each given the
 * MotionEvent.
 */
package app.media;

import android.view.MotionEvent;

public interface TouchEventListener {
    void afterDispatchTouchEvent(MotionEvent motionEvent);

    void afterOnTouchEvent(MotionEvent motionEvent);

    void beforeDispatchTouchEvent(MotionEvent motionEvent);

    void beforeOnTouchEvent(MotionEvent motionEvent);
}
