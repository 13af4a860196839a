/*
 * Adds pager-style snapping to the video feed RecyclerView and reports each settled page to the
 * fragment. When a fling ends, findTargetSnapPosition records the time and clears
 * PlayerControlConfig.autoPlay. It then lets PagerSnapHelper pick the page and passes that page to
 * fragment.pageSelected. findSnapView does the same for the view a slow drag settles on. Because
 * SnapHelper calls findSnapView again once scrolling goes idle, a single fling can report its page
 * twice. createSnapScroller supplies a VideoUgcSnapScroller, which calls back into this helper to
 * measure the final snap distance.
 */
package com.taobao.homeai.homepage.fragment.videougc;

import android.support.annotation.Nullable;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.mediaplay.playercontrol.PlayerControlConfig;

public class VideoUgcSnapHelper extends PagerSnapHelper {

    public static transient volatile IpChange $ipChange;

    /**
     * Also read by VideoUgcSnapScroller, which reaches fragment.mRecyclerView through this field.
     */
    public final VideoUgcFeedsFragment fragment;

    public VideoUgcSnapHelper(VideoUgcFeedsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {

        IpChange change = $ipChange;
        if (change != null) { int value = ((Number) change.ipc$dispatch("findTargetSnapPosition.(Landroid/support/v7/widget/RecyclerView$LayoutManager;II)I", new Object[]{this, layoutManager, new Integer(velocityX), new Integer(velocityY)})).intValue(); return value; }

        // The time is stored before the target is chosen, so the fragment sees the scroll time
        // even when no target is found.
        fragment.scrollCardTime = System.currentTimeMillis();
        // autoPlay is static, so clearing it on a fling affects every reader of
        // PlayerControlConfig, not just this feed.
        PlayerControlConfig.autoPlay = false;
        int targetPos = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);

        // The position is passed on unchanged, so pageSelected can receive
        // RecyclerView.NO_POSITION when PagerSnapHelper finds no target.
        fragment.pageSelected(targetPos);

        return targetPos;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        IpChange change = $ipChange;
        if (change != null) return (android.view.View) change.ipc$dispatch("findSnapView.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)Landroid/view/View;", new Object[]{this, layoutManager});

        View targetSnapView = super.findSnapView(layoutManager);
        // The superclass returns null when the layout has no children to snap to; in that case no
        // page is reported.
        if (targetSnapView != null) {
            int pos = layoutManager.getPosition(targetSnapView);
            fragment.pageSelected(pos);
        }
        return targetSnapView;
    }

    @Override
    public LinearSmoothScroller createSnapScroller(RecyclerView.LayoutManager layoutManager) {
        IpChange change = $ipChange;
        if (change != null) return (android.support.v7.widget.LinearSmoothScroller) change.ipc$dispatch("createSnapScroller.(Landroid/support/v7/widget/RecyclerView$LayoutManager;)Landroid/support/v7/widget/LinearSmoothScroller;", new Object[]{this, layoutManager});

        // The snap scroller needs a layout manager that can give scroll vectors. Returning null
        // makes SnapHelper treat the fling as not handled by snapping.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return null;
        }
        // The scroller is given this helper rather than the fragment because it needs
        // calculateDistanceToFinalSnap from it.
        return new VideoUgcSnapScroller(this, fragment.mRecyclerView.getContext());
    }

    // Instant Run hook: routes super calls selected by the hash of the method signature
    public static Object ipc$super(VideoUgcSnapHelper instance, String methodSignature, Object... args) throws InstantReloadException {
        Object result;
        // Two signatures are matched. The findTargetSnapPosition result is boxed as an Integer,
        // and any other signature throws.
        switch (methodSignature.hashCode()) {
            case -1209126298: {
                int targetPos = instance.super$findTargetSnapPosition((RecyclerView.LayoutManager) args[0],
                        ((Number) args[1]).intValue(), ((Number) args[2]).intValue());
                result = new Integer(targetPos);
                break;
            }
            case -464207520:
                result = instance.super$findSnapView((RecyclerView.LayoutManager) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodSignature, Integer.valueOf(methodSignature.hashCode()),
                        "com/taobao/homeai/homepage/fragment/videougc/VideoUgcFeedsFragment$17"));
        }
        return result;
    }

    /**
     * Lets ipc$super reach PagerSnapHelper's fling target logic.
     */
    private int super$findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    }

    private View super$findSnapView(RecyclerView.LayoutManager layoutManager) {
        return super.findSnapView(layoutManager);
    }
}
