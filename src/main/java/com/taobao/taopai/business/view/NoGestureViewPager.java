/*
 * ViewPager that never intercepts or consumes touch events, so swiping does not change pages and
 * touches go to its children or to views behind it. Page changes have to come from code.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 禁止手势滑动
 */

public class NoGestureViewPager extends ViewPager {

    public static transient volatile IpChange $ipChange;
    public NoGestureViewPager(Context context) {
        super(context);
    }

    public NoGestureViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // 供热修复运行时调用父类方法
    public static Object ipc$super(NoGestureViewPager pager, String s, Object... os) throws InstantReloadException {
        // No superclass method is routed here: every name throws InstantReloadException.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/view/NoGestureViewPager"));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // Returning false lets every gesture pass through to the child pages.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Boolean) $ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // Not consuming the event means the pager's own drag handling never runs.
        return false;
    }
}
