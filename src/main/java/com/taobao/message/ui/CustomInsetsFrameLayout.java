/*
 * A FrameLayout that records the system window insets it receives and passes only the bottom inset
 * on to its children. fitSystemWindows copies left, top, right and bottom into a four-slot array
 * that getInsets exposes, then zeroes the other three sides of the Rect before delegating to
 * FrameLayout.
 */
package com.taobao.message.ui;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 替换status bar用的layout
 */

public final class CustomInsetsFrameLayout extends FrameLayout {

    /**
     * Holds left, top, right, bottom in that order; all zero until fitSystemWindows first runs.
     */
    private int[] mInsets = new int[4];

    public CustomInsetsFrameLayout(Context context){
        super(context);
        init();
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        init();
    }

    public CustomInsetsFrameLayout(Context context, AttributeSet attributeSet, int def){
        super(context, attributeSet, def);
        init();
    }

    /**
     * Returns the live array rather than a copy, so callers see later updates and any write
     * changes this layout's record.
     */
    public final int[] getInsets() {
        return mInsets;
    }

    private void init(){
    }

    @Override
    public final boolean fitSystemWindows(Rect insets){
        // Record the insets before the Rect is modified below, since the same Rect object is then
        // handed to the superclass.
        mInsets[0] = insets.left;
        mInsets[1] = insets.top;
        mInsets[2] = insets.right;
        mInsets[3] = insets.bottom;
        // the bottom inset is passed on to the children
        insets.left = insets.top = insets.right = 0;
        return super.fitSystemWindows(insets);
    }
}
