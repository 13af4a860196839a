/*
 * A ViewPager whose paging by touch can be switched off. While isLocked is true, both intercept
 * and touch handling return false without reaching ViewPager, so swipes do not page. The lock is a
 * plain flag, set by toggleLock or setLocked and read on every event, so a change takes effect
 * from the next MotionEvent. An IllegalArgumentException thrown by ViewPager's intercept logic is
 * caught and printed, and that event is treated as not intercepted.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CompatViewPager extends ViewPager {
    public static transient volatile IpChange $ipChange;
    /**
     * Starts unlocked, so the pager behaves as a plain ViewPager until it is locked.
     */
    private boolean isLocked = false;

    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        } else {
            boolean intercept = false;
            // If the lock is set mid-gesture, ViewPager stops receiving events from the next one
            // on, and its own drag state is left as it was.
            if (!isLocked) {
                try {
                    intercept = super.onInterceptTouchEvent(event);
                } catch (IllegalArgumentException e) {
                    // Swallowing the exception lets touch dispatch continue, and intercept stays
                    // false for this event.
                    e.printStackTrace();
                }
            }
            return intercept;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        } else {
            boolean touch = false;
            // Returning false while locked means the pager does not consume a gesture that starts
            // here, so per the platform's dispatch rules it gets none of that gesture's later
            // events.
            if (!isLocked) {
                touch = super.onTouchEvent(event);
            }
            return touch;
        }
    }

    public void toggleLock() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toggleLock.()V", new Object[]{this});
        } else {
            // Flips the current state, so two calls cancel each other out.
            isLocked = !isLocked;
        }

    }

    public void setLocked(boolean md) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLocked.(Z)V", new Object[]{this, new Boolean(md)});
        } else {
            // Sets the flag directly, so unlike toggleLock the result does not depend on the
            // previous state.
            isLocked = md;
        }

    }

    public boolean isLocked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isLocked.()Z", new Object[]{this})).booleanValue();
        }
        return isLocked;
    }

    // Lets patched code reach the superclass implementations by method name.
    public static Object ipc$super(CompatViewPager pager, String name, Object... args) throws InstantReloadException {
        Boolean result;
        switch (name.hashCode()) {
            case -1447998406:
                result = new Boolean(pager.super$onTouchEvent((MotionEvent) args[0]));
                break;
            case -407533570:
                result = new Boolean(pager.super$onInterceptTouchEvent((MotionEvent) args[0]));
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/view/CompatViewPager"));
        }
        return result;
    }

    private boolean super$onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    private boolean super$onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
}
