/*
 * A ViewPager whose interception of touch events from its children is off by default and runs only
 * while slide is true.
 */
package com.taobao.taopai.business.module.capture;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ScrollViewPager extends ViewPager {
    private boolean slide = false;

    public ScrollViewPager(Context context) {
        super(context);
    }

    public ScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (slide) {
            return super.onInterceptTouchEvent(event);
        } else {
            // Returning false leaves gestures to the child views, so a drag over a child is not
            // taken over for paging.
            return false;
        }
    }

}
