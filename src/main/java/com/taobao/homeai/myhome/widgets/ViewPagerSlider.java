/*
 * ViewPager whose interception of swipes can be switched off with setSlide, which leaves touches
 * with the children. The flag starts true. When the static $ipChange hook is set, it handles both
 * setSlide and onInterceptTouchEvent.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewPagerSlider extends ViewPager {
    public static transient volatile IpChange $ipChange;

    private boolean isSlide = true;

    public ViewPagerSlider(Context context) {
        super(context);

    }

    public ViewPagerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setSlide(boolean isSlide) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setSlide.(Z)V", new Object[]{this, new Boolean(isSlide)});
            return;
        }
        this.isSlide = isSlide;
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onInterceptTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev})).booleanValue();
        }
        // Returning false keeps every event with the children instead of letting the pager take
        // over for a swipe.
        if (!isSlide) {
            return false;
        }

        // An exception thrown by the superclass while intercepting is printed and treated as no
        // interception rather than crashing.
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
