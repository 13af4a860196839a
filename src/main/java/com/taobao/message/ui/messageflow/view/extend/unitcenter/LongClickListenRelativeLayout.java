/*
 * Detects a long press on the layout while still passing every touch event on to normal dispatch.
 * A DOWN records its coordinates and posts a timer for the system long-press timeout on a
 * main-looper handler. Moving beyond the touch slop, UP or CANCEL resets the coordinates and
 * removes the timer. If the timer runs first, it resets the state and notifies the listener.
 */
package com.taobao.message.ui.messageflow.view.extend.unitcenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.UiThread;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * Desc: 监听长按，按下超过长按时长且未移动时回调 OnLongPressListener，触摸事件照常分发给子 view
 */

public class LongClickListenRelativeLayout extends RelativeLayout {
    private static final String TAG = "LongClickListenRelative";
    /**
     * A value of -1 in both coordinates means no press is being tracked, and only then does a DOWN
     * start a new timer.
     */
    private float x = -1;
    private float y = -1;
    public Handler myHandler = new Handler(Looper.getMainLooper());
    private MyRunnable myRunnable = new MyRunnable();
    private OnLongPressListener onLongPressListener;

    /**
     * Timer body: it calls reset before notifying, so a later DOWN can start a fresh timer.
     */
    public class MyRunnable implements Runnable {

        private MyRunnable() {
        }

        @Override
        public void run() {
            reset();
            if (onLongPressListener != null) {
                onLongPressListener.onLongPress(LongClickListenRelativeLayout.this, null);
            }
        }

    }

    public LongClickListenRelativeLayout(Context context) {
        super(context);
    }

    public LongClickListenRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LongClickListenRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN && x == -1 && y == -1) {
            x = ev.getX();
            y = ev.getY();
            myHandler.postDelayed(myRunnable, ViewConfiguration.getLongPressTimeout());
        } else if (isMove(ev)) {
            reset();
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            reset();
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isMove(MotionEvent ev) {
        if (Math.abs(x - ev.getX()) > ViewConfiguration.get(getContext()).getScaledTouchSlop() || Math.abs(y - ev.getY()) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            return true;
        }
        return false;
    }


    /**
     * Calling this repeatedly does no harm, since it only restores the sentinel and removes a
     * callback that may already be gone.
     */
    private void reset() {
        x = -1;
        y = -1;
        myHandler.removeCallbacks(myRunnable);
    }

    @UiThread
    public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
        this.onLongPressListener = onLongPressListener;
    }

    public interface OnLongPressListener {
        /**
         * The view passed is the layout itself, and the runnable always passes null for the event.
         */
        void onLongPress(View view, MotionEvent motionEvent);
    }
}
