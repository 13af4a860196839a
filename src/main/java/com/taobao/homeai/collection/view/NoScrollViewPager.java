/*
 * ViewPager whose swiping can be switched off with setScrollble. While it is off, the pager
 * consumes its own touch events without paging and never intercepts them, so child views still get
 * their touches.
 */
package com.taobao.homeai.collection.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class NoScrollViewPager extends ViewPager {

    private boolean isCanScroll = true;

    private float beforeX;

    private float beforeY;


    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning true claims the event so it is not passed back to parent views, yet the page
        // does not move.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting lets taps and scrolls reach the pages' child views while paging is off.
        return false;
    }

    public boolean isScrollble() {
        return isCanScroll;
    }

    public void setScrollble(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }
}
