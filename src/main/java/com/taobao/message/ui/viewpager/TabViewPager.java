/*
 * A ViewPager whose swiping can be turned off with mDisableScroll. When it is set, both touch
 * hooks return false, so the pager neither takes touches from its children nor handles drags.
 * Moving pages with setCurrentItem still works.
 */
package com.taobao.message.ui.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class TabViewPager extends ViewPager {
    public boolean mDisableScroll;

    public TabViewPager(Context context) {
        super(context);
    }

    public TabViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mDisableScroll) {
            return false;
        } else {
            return super.onInterceptTouchEvent(event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mDisableScroll) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setDisableScroll(boolean disableScroll) {
        mDisableScroll = disableScroll;
    }
}
