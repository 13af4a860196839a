/*
 * Relays touch gestures on this FrameLayout to one optional GestureListener through a
 * GestureDetector. init creates the detector with this view as its callback and registers the view
 * as its own touch listener; onTouch reports each ACTION_UP to onUp and then hands the event to
 * the detector, whose result becomes the touch result. The detector's onDown, onSingleTapUp,
 * onScroll and onFling go to onDown2, onSingleTap, onScroll2 and onFling2, while show-press and
 * long-press are not forwarded. With no listener set, every forwarded callback returns false.
 */
package com.taobao.homeai.mediaplay.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;

public class GestureView extends FrameLayout implements GestureDetector.OnGestureListener, View.OnTouchListener {
    public static transient volatile IpChange $ipChange = null;
    private static final int FLING_MIN_DISTANCE = 20;
    private static final int FLING_MIN_VELOCITY = 200;
    private static String TAG = "GestureView";
    private float mCurPosX;
    private float mCurPosY;
    private GestureDetector mGestureDetector;
    private GestureListener mListener;
    private float mPosX;
    private float mPosY;

    /**
     * Every hook defaults to returning false, so a subclass overrides only the gestures it wants.
     */
    public static abstract class GestureListener {
        public static transient volatile IpChange $ipChange = null;

        /**
         * Its result is what the detector returns for ACTION_DOWN and so what onTouch returns; no
         * double-tap listener is set, so nothing else can make that result true.
         */
        public boolean onDown2(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
            }
            return false;
        }

        /**
         * Runs on every ACTION_UP, including ones that end a scroll, fling or long press, not only
         * taps.
         */
        public boolean onUp(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
            }
            return false;
        }

        /**
         * Reached through onSingleTapUp, which the detector calls only when the finger lifts
         * inside the touch slop and no long press has fired.
         */
        public boolean onSingleTap(MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("c.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
            }
            return false;
        }

        /**
         * Its return value becomes onTouch's result for the move event that triggered it.
         */
        public boolean onScroll2(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)})).booleanValue();
            }
            return false;
        }

        /**
         * Its return value becomes onTouch's result for the up event; the detector calls it only
         * above the system's minimum fling velocity.
         */
        public boolean onFling2(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)})).booleanValue();
            }
            return false;
        }
    }

    /**
     * All four constructors end in init, so every instance gets its detector and touch listener
     * however it is created.
     */
    public GestureView(@NonNull Context context) {
        super(context);
        init();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init();
    }

    public GestureView(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }
        // The detector calls back into this view, which reads mListener on each callback, so a
        // listener set later takes effect without rebuilding the detector.
        this.mGestureDetector = new GestureDetector(getContext(), this);
        setOnTouchListener(this);
        // When onTouch returns false for ACTION_DOWN, View.onTouchEvent still consumes it because
        // the view is long-clickable, so the rest of the gesture keeps arriving at onTouch and the
        // detector.
        setLongClickable(true);
    }

    public boolean onDown(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onDown.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        if (this.mListener != null) {
            return this.mListener.onDown2(motionEvent);
        }
        return false;
    }

    public void onShowPress(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onShowPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
        }
    }

    public boolean onSingleTapUp(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onSingleTapUp.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        if (this.mListener != null) {
            return this.mListener.onSingleTap(motionEvent);
        }
        return false;
    }

    /**
     * distanceX and distanceY are distances since the previous scroll event, computed as previous minus current.
     * A finger moving 15 px right gives distanceX = -15.
     */
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onScroll.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(distanceX), new Float(distanceY)})).booleanValue();
        }
        String message = "onScroll: distanceX=" + distanceX + ",distanceY=" + distanceY;
        if (this.mListener != null) {
            return this.mListener.onScroll2(e1, e2, distanceX, distanceY);
        }
        return false;
    }

    public void onLongPress(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLongPress.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
        }
    }

    /**
     * velocityX and velocityY are velocities in pixels per second, not distances as in onScroll.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onFling.(Landroid/view/MotionEvent;Landroid/view/MotionEvent;FF)Z", new Object[]{this, e1, e2, new Float(velocityX), new Float(velocityY)})).booleanValue();
        }
        String message = "onFling: distanceX=" + (e1.getX() - e2.getX()) + ",distanceY=" + (e1.getY() - e2.getY());
        if (this.mListener != null) {
            return this.mListener.onFling2(e1, e2, velocityX, velocityY);
        }
        return false;
    }

    public boolean onTouch(View view, MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
        }
        // onUp runs before the detector sees the event, and its
        // result is ignored.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.mListener != null) {
            this.mListener.onUp(motionEvent);
        }
        return this.mGestureDetector.onTouchEvent(motionEvent);
    }

    /**
     * Passing null stops forwarding, after which the detector callbacks return false.
     */
    public void setListenner(GestureListener gestureListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setListenner.(Lcom/taobao/homeai/mediaplay/widget/GestureView$a;)V", new Object[]{this, gestureListener});
        } else {
            this.mListener = gestureListener;
        }
    }
}
