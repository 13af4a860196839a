/*
 * Extends Scroller so that both startScroll overloads ignore the caller's duration and use
 * mDuration, which the owner sets through setmDuration. A ViewPager using it gets the same
 * animation length for every page change.
 */
package com.taobao.android.miniimage.ui;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class FixedSpeedScroller extends Scroller {

    /**
     * Starts at 0, so scrolls begun before setmDuration finish on their first update.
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
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, mDuration);
    }

    //设置时间
    public void setmDuration(int time) {
        mDuration = time;
    }

    //获取时间
    public int getmDuration() {
        return mDuration;
    }
}
