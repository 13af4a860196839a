/*
 * Scroller whose scrolls all run for one fixed duration set through setmDuration, ignoring any
 * duration the caller passes.
 */
package com.taobao.android.community.imageviewer;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * @Description : 控制viewPage的滑动速度
 */
public class FixedSpeedScroller extends Scroller {

    /**
     * Stays 0 until setmDuration is called, so any scroll started before then gets a duration of
     * zero.
     */
    private int mDuration = 0;

    public FixedSpeedScroller(Context context) {
        super(context);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public FixedSpeedScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        //这里重新定义时间，控制viewPagerde 滑动速度
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    /**
     * Calls the five-argument super method so this overload, which has no duration argument, also
     * uses mDuration.
     */
    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    public void setmDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    public int getmDuration() {
        return mDuration;
    }
}
