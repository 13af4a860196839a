/*
 * Single check that decides whether a MotionEvent is intercepted.
 */
package app.core;

import android.view.MotionEvent;

public interface TouchInterceptor2 {
    boolean interceptTouchEvent(MotionEvent ev);
}
