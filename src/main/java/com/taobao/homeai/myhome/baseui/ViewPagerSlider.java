/*
 * A ViewPager whose swiping can be turned off with setSlide. When it is off, the pager never
 * intercepts touches, so drags that start on its children stay with them instead of turning pages.
 */
package com.taobao.homeai.myhome.baseui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 *  支持是否滑动
 */

public class ViewPagerSlider extends ViewPager {

    private boolean isSlide = true;

    public void setSlide(boolean slide) {
        isSlide = slide;
    }

    public ViewPagerSlider(Context context) {
        super(context);
    }

    public ViewPagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        if (!isSlide) {
            return false;
        } else {
            // An exception from the base interception is printed and treated as no interception,
            // which leaves the event with the child.
            try {
                return super.onInterceptTouchEvent(arg0);
            } catch (Exception e){
                e.printStackTrace();
            }
            return  false;
        }
    }

}
