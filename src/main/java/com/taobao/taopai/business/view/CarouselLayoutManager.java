package com.taobao.taopai.business.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * A linear list whose smooth scroll (CarouselSmoothScroller) brings a view to the list's centre.
 */
public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    /** The distance that moves the view's centre onto the list's centre, along the list. */
    public int getScrollOffset(View view) {
        if (canScrollHorizontally()) {
            int centre = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;
            return centre - (getDecoratedLeft(view) + getDecoratedRight(view)) / 2;
        }
        int centre = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        return centre - (getDecoratedTop(view) + getDecoratedBottom(view)) / 2;
    }
}
