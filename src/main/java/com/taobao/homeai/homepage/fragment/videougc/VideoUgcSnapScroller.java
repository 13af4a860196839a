/*
 * Scrolls a snapping feed page into place with its own easing curve and capped timings. Once the
 * target view is laid out, onTargetFound asks the snap helper for the remaining x and y distance.
 * It derives a deceleration time from the larger of the two and updates the action with a cubic
 * Bezier interpolator. Scroll speed is 30 ms per inch of screen, and linear scroll time is capped
 * at 1000 ms. Every override hands the call to the static $ipChange first when it is set.
 */
package com.taobao.homeai.homepage.fragment.videougc;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.CubicBezierInterpolator;

public class VideoUgcSnapScroller extends LinearSmoothScroller {

    public static transient volatile IpChange $ipChange;

    /**
     * Used both to compute the final snap distance and, through its fragment, to get the
     * RecyclerView's layout manager.
     */
    public final VideoUgcSnapHelper snapHelper;

    public VideoUgcSnapScroller(VideoUgcSnapHelper snapHelper, Context context) {
        super(context);
        this.snapHelper = snapHelper;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("onTargetFound.(Landroid/view/View;Landroid/support/v7/widget/RecyclerView$State;Landroid/support/v7/widget/RecyclerView$SmoothScroller$Action;)V", new Object[]{this, targetView, state, action}); return; }

        // The result is an [dx, dy] pair in pixels from the view's current spot to its snapped
        // spot.
        int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(snapHelper.fragment.mRecyclerView.getLayoutManager(), targetView);
        final int dx = snapDistances[0];
        final int dy = snapDistances[1];
        // The duration comes from the longer axis only. With dx 0 and dy 1920 at 480 dpi, 1920 px
        // gives 120 ms of scrolling, and the deceleration method turns that into 358 ms.
        final int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
        // A zero distance yields a time of 0, so the action is left unchanged and no extra motion
        // is queued.
        if (time > 0) {
            // decelerate towards the snap position along a cubic bezier curve
            action.update(dx, dy, time, new CubicBezierInterpolator(0.22f, 0.94f, 0.28f, 0.99f));
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        IpChange change = $ipChange;
        // This returns milliseconds per pixel: 30 divided by densityDpi, which is 30 ms per inch.
        // At 480 dpi it is 0.0625 ms per pixel.
        return change != null ? ((Number) change.ipc$dispatch("calculateSpeedPerPixel.(Landroid/util/DisplayMetrics;)F", new Object[]{this, displayMetrics})).floatValue() : 30f / displayMetrics.densityDpi;
    }

    @Override
    public int calculateTimeForDeceleration(int dx) {
        IpChange change = $ipChange;
        // The superclass divides calculateTimeForScrolling(dx) by 0.3356 and rounds up. That call
        // lands in the capped override below, so the cap applies first and the longest
        // deceleration is ceil(1000 / 0.3356) = 2980 ms.
        return change != null ? ((Number) change.ipc$dispatch("calculateTimeForDeceleration.(I)I", new Object[]{this, new Integer(dx)})).intValue() : super.calculateTimeForDeceleration(dx);
    }

    @Override
    public int calculateTimeForScrolling(int dx) {
        IpChange change = $ipChange;
        // Long jumps never take more than 1000 ms. For example, 20000 px at 480 dpi would be 1250
        // ms uncapped.
        return change != null ? ((Number) change.ipc$dispatch("calculateTimeForScrolling.(I)I", new Object[]{this, new Integer(dx)})).intValue() : Math.min(1000, super.calculateTimeForScrolling(dx));
    }

    @Override
    public void onStart() {
        IpChange change = $ipChange;
        if (change != null) { change.ipc$dispatch("onStart.()V", new Object[]{this}); return; }
        super.onStart();
    }

    // Instant Run hook: routes super calls selected by the hash of the method signature
    public static Object ipc$super(VideoUgcSnapScroller instance, String methodSignature, Object... args) throws InstantReloadException {
        Integer result;
        // Three signatures are matched. The two timing calls return a boxed Integer, onStart
        // returns null, and any other signature throws.
        switch (methodSignature.hashCode()) {
            case -1299653488: {
                int timeForScrolling = instance.super$calculateTimeForScrolling(((Number) args[0]).intValue());
                result = new Integer(timeForScrolling);
                break;
            }
            case 963576506: {
                int timeForDeceleration = instance.super$calculateTimeForDeceleration(((Number) args[0]).intValue());
                result = new Integer(timeForDeceleration);
                break;
            }
            case 2133689546:
                instance.super$onStart();
                result = null;
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/homeai/homepage/fragment/videougc/VideoUgcFeedsFragment$17$1"));
        }
        return result;
    }

    private int super$calculateTimeForScrolling(int dx) {
        return super.calculateTimeForScrolling(dx);
    }

    private int super$calculateTimeForDeceleration(int dx) {
        return super.calculateTimeForDeceleration(dx);
    }

    private void super$onStart() {
        super.onStart();
    }
}
