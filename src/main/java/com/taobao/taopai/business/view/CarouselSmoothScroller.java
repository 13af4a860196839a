/*
 * Smooth scroller that takes the distance needed to bring a target view into place from
 * CarouselLayoutManager.getScrollOffset instead of LinearSmoothScroller's edge alignment, and
 * applies it only on the axis the manager scrolls.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.support.v7.widget.LinearSmoothScroller;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class CarouselSmoothScroller extends LinearSmoothScroller {

    public static transient volatile IpChange $ipChange;

    public CarouselSmoothScroller(Context context) {
        super(context);
    }

    @Override
    public int calculateDxToMakeVisible(View view, int i) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("calculateDxToMakeVisible.(Landroid/view/View;I)I", new Object[]{this, view, new Integer(i)})).intValue();
        }
        // The cast throws ClassCastException if the RecyclerView uses another layout manager. A
        // null manager, when the scroller is not attached, passes the cast and is caught by the
        // check below.
        CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) getLayoutManager();
        if (carouselLayoutManager == null || !carouselLayoutManager.canScrollHorizontally()) {
            return 0;
        }
        return carouselLayoutManager.getScrollOffset(view);
    }

    @Override
    public int calculateDyToMakeVisible(View view, int i) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("calculateDyToMakeVisible.(Landroid/view/View;I)I", new Object[]{this, view, new Integer(i)})).intValue();
        }
        CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) getLayoutManager();
        // The same getScrollOffset value serves both axes; the orientation check decides whether
        // dx or dy receives it, and the other returns 0.
        if (carouselLayoutManager == null || !carouselLayoutManager.canScrollVertically()) {
            return 0;
        }
        return carouselLayoutManager.getScrollOffset(view);
    }
}
