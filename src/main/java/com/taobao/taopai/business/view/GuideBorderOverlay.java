package com.taobao.taopai.business.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps a template guide's border picture over the viewfinder: each resize of the camera area
 * places the border view on the area's rectangle.
 */
public class GuideBorderOverlay implements AspectRatioLayoutListener.ResizeCallback {

    private final View view;

    public GuideBorderOverlay(View view) {
        this.view = view;
    }

    @Override
    public void onResize(View parent, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.leftMargin = left;
            margins.topMargin = top;
            margins.width = right - left;
            margins.height = bottom - top;
            view.setLayoutParams(margins);
        }
    }
}
