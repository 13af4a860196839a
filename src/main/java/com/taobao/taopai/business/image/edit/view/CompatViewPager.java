/*
 * A ViewPager whose touch paging can be switched off: while locked it neither intercepts nor
 * handles touch events, so it does not page by touch, and while unlocked it behaves as the base
 * pager. An IllegalArgumentException thrown during interception is caught and does not propagate.
 * The lock is a plain flag that setLocked sets and toggleLock flips.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class CompatViewPager extends ViewPager {

    public static transient volatile IpChange $ipChange;

    private boolean isLocked = false;

    public CompatViewPager (Context context) {
        super(context);
    }

    public CompatViewPager (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }
        if (!isLocked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
        }
        // When locked, super.onTouchEvent is never called and false is returned, which reports the
        // event as unhandled.
        return !isLocked && super.onTouchEvent(ev);
    }

    public void toggleLock() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toggleLock.()V", new Object[]{this});
            return;
        }
        isLocked = !isLocked;
    }

    public void setLocked(boolean locked) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLocked.(Z)V", new Object[]{this, new Boolean(locked)});
            return;
        }
        isLocked = locked;
    }

    public boolean isLocked() {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("isLocked.()Z", new Object[]{this});
        }
        return isLocked;
    }

}
