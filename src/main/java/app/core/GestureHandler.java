package app.core;

import android.view.MotionEvent;

/**
 * A {@link GestureHandler} object can be used to translate touch screen
 * event options into user interaction.
 */
public interface GestureHandler {
    /**
     * @param listener An object that will recieve transformation events
     */
    void setListener(TransformListener listener);

    /**
     * @return true if a scale gesture is in progress
     */
    boolean isScaling();

    /**
     * Translates touch screen events into events handled by the
     * {@link TransformListener} passed to {@link #setListener(TransformListener)}.
     *
     * @param ev the motion event to be translated
     * @return true if the event was handled
     */
    boolean onTouchEvent(MotionEvent ev);
}
