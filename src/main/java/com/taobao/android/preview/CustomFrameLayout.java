/*
 * A FrameLayout that detects a long press from the touches it intercepts. On a down it records the
 * point and schedules runnable after 1500 ms; an up, a cancel, or a move more than 32 pixels from
 * that point before then removes it. Once runnable has run it sets isConsumed, so the following up
 * or cancel is intercepted and kept from the children. The runnable also parses the content
 * description as JSON. dispatchTouchEvent and onTouchEvent only defer to FrameLayout, and each
 * method forwards to $ipChange when one is set.
 */
package com.taobao.android.preview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomFrameLayout extends FrameLayout {

    public  static  transient  volatile IpChange $ipChange;
    private final String TAG = getClass().getName();
    /**
     * Set true by runnable once a press lasts 1500 ms, and reset on each down.
     */
    public boolean isConsumed = false;
    /**
     * x and y hold the point of the last down, relative to this view, and serve as the origin for
     * the 32-pixel move threshold.
     */
    public float x;
    public float y;

    public Runnable runnable = new Runnable() {
        public  static  transient  volatile IpChange $ipChange;
        public void run() {
            IpChange ipChange$ar$class_merging = $ipChange;
            if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
                ipChange$ar$class_merging.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            CustomFrameLayout.this.isConsumed = true;
            try {
                // Invalid JSON raises JSONException, which is printed and ignored; isConsumed is
                // already set before parsing, so the long press still counts.
                new JSONObject(CustomFrameLayout.this.getContentDescription().toString()).toString(4);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
    }

    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        return super.dispatchTouchEvent(motionEvent);
    }

    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        } else if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            this.x = motionEvent.getX();
            this.y = motionEvent.getY();
            this.isConsumed = false;
            // The same runnable instance is posted each time, so the removeCallbacks calls below
            // cancel exactly this pending check.
            getHandler().postDelayed(this.runnable, 1500);
            return super.onInterceptTouchEvent(motionEvent);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.isConsumed) {
                // Returning true intercepts the event, so the children receive ACTION_CANCEL
                // instead of the up and no click fires after a long press.
                return true;
            }
            getHandler().removeCallbacks(this.runnable);
            return super.onInterceptTouchEvent(motionEvent);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE && (Math.abs(motionEvent.getX() - this.x) > 32.0f || Math.abs(motionEvent.getY() - this.y) > 32.0f) && !this.isConsumed) {
            getHandler().removeCallbacks(this.runnable);
            return super.onInterceptTouchEvent(motionEvent);
        } else if (motionEvent.getAction() != MotionEvent.ACTION_CANCEL) {
            return super.onInterceptTouchEvent(motionEvent);
        } else {
            // ACTION_CANCEL is handled the same way as an up.
            if (this.isConsumed) {
                return true;
            }
            getHandler().removeCallbacks(this.runnable);
            return super.onInterceptTouchEvent(motionEvent);
        }
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        IpChange ipChange$ar$class_merging = $ipChange;
        if (ipChange$ar$class_merging != null && (ipChange$ar$class_merging instanceof IpChange)) {
            return ((Boolean) ipChange$ar$class_merging.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, motionEvent})).booleanValue();
        }
        return super.onTouchEvent(motionEvent);
    }

    // Routes patched code's super calls to the FrameLayout implementations by method name hash
    public static Object ipc$super(CustomFrameLayout layout, String s, Object... os) throws InstantReloadException {
        // Each of the three known hash values selects one super$ helper, which calls the matching
        // FrameLayout method with the event from os[0]; any other name throws
        // InstantReloadException.
        int hashCode = s.hashCode();
        if (hashCode != -1447998406) {
            if (hashCode != -407533570) {
                if (hashCode != 2075560917) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/android/preview/CustomFrameLayout"));
                }
                boolean dispatchTouchEvent = layout.super$dispatchTouchEvent((MotionEvent) os[0]);
                return new Boolean(dispatchTouchEvent);
            }
            boolean onInterceptTouchEvent = layout.super$onInterceptTouchEvent((MotionEvent) os[0]);
            return new Boolean(onInterceptTouchEvent);
        }
        boolean onTouchEvent = layout.super$onTouchEvent((MotionEvent) os[0]);
        return new Boolean(onTouchEvent);
    }

    /**
     * These helpers expose the FrameLayout versions so the static ipc$super can call them on a
     * given instance.
     */
    private boolean super$dispatchTouchEvent(MotionEvent p0) {
        return super.dispatchTouchEvent(p0);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent p0) {
        return super.onInterceptTouchEvent(p0);
    }

    private boolean super$onTouchEvent(MotionEvent p0) {
        return super.onTouchEvent(p0);
    }
}
