/*
 * Passes on a touch event; both editor tools build strokes from it.
 */
package app.media;

import android.view.MotionEvent;

/**
 * 功能描述：触摸事件
 */
public interface TouchListener {
    void onTouch(MotionEvent event);
}
