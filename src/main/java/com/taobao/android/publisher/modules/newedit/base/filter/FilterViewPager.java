/*
 * A ViewPager that can be stopped from paging. With swiping off, both touch overrides return false
 * without calling super, so drags neither move pages nor are taken away from child views.
 */
package com.taobao.android.publisher.modules.newedit.base.filter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be switched off.
 */
public class FilterViewPager extends ViewPager {
    public FilterViewPager(Context context) {
        this(context, null);
    }

    public FilterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Defaults to true, so paging works until setCanScroll(false) is called.
     */
    public boolean isCanScroll = true;

    public void setCanScroll(boolean canScroll) {
        this.isCanScroll = canScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onTouchEvent(ev);
        }
        // Returning false tells the parent this touch was not handled, so the pager stays on its
        // current page.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isCanScroll) {
            return super.onInterceptTouchEvent(ev);
        }
        // Not intercepting leaves every touch to the children, so taps inside a page still reach
        // them.
        return false;
    }
}
