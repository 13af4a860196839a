/*
 * Scroller whose five-argument startScroll multiplies each requested duration by a settable factor
 * before passing it on. The factor defaults to 1, which leaves durations unchanged.
 * setScrollDurationFactor stores the factor, and every later startScroll call reads it. Both
 * methods defer to $ipChange when that hook is set.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 1. 定制scroll 时间因子 setScrollDurationFactor.
 *
 */
public class SmoothScroller extends Scroller {


    public static transient volatile IpChange $ipChange;


    /**
     * A value of 1 keeps durations unchanged, above 1 lengthens them and below 1 shortens them.
     */
    private double mScrollFactor = 1;

    public SmoothScroller(Context context) {
        super(context);
    }

    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    @SuppressLint("NewApi")
    public SmoothScroller(Context context, Interpolator interpolator, boolean flywheel) {
        super(context, interpolator, flywheel);
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScrollDurationFactor.(D)V", new Object[]{this, new Double(scrollFactor)});
            return;
        }

        // No range check; the value is used as given on the next startScroll.
        mScrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startScroll.(IIIII)V", new Object[]{this, new Integer(startX), new Integer(startY), new Integer(dx), new Integer(dy), new Integer(duration)});
            return;
        }

        // The product is truncated to an int: 250 ms with factor 2 gives 500, and 333 ms with
        // factor 0.5 gives 166 (from 166.5).
        super.startScroll(startX, startY, dx, dy, (int) (duration * mScrollFactor));
    }

    // Entry point for the hot-patch runtime to reach superclass methods by their hashed names.
    public static Object ipc$super(SmoothScroller scroller, String methodName, Object... args)
            throws InstantReloadException {
        // Only one hash is recognised. It forwards the five boxed ints to Scroller's own
        // startScroll, so the duration factor is not applied on that path.
        if (methodName.hashCode() != 948268333) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()),
                    "com/taobao/homeai/discovery/banner/loopbanner/SmoothScroller"));
        }
        scroller.super$startScroll(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                ((Number) args[2]).intValue(), ((Number) args[3]).intValue(), ((Number) args[4]).intValue());
        return null;
    }

    private void super$startScroll(int startX, int startY, int dx, int dy, int duration) {
        super.startScroll(startX, startY, dx, dy, duration);
    }

}
