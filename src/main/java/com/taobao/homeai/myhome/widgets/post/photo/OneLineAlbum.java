/*
 * Lays its children out in one horizontal row. Its height comes from its measured width, each
 * child's width comes from a ratio array, and every child after the first gets a fixed gap before
 * it. Callers set the three values through the setters before measuring.
 */
package com.taobao.homeai.myhome.widgets.post.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class OneLineAlbum extends LinearLayout implements PhotoAlbumLayout {
    private static final String TAG = "OneLineAlbum";
    private float mHeightRatio;
    private float[] mWidthRatios;
    private int mDividerWidth;

    public OneLineAlbum(Context context) {
        this(context, null);
    }

    public OneLineAlbum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OneLineAlbum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setWidthRatio(float[] widthRatios) {
        mWidthRatios = widthRatios;
    }

    public void setHeightRatio(float heightRatio) {
        mHeightRatio = heightRatio;
    }

    public void setDividerWidth(int dividerWidth) {
        mDividerWidth = dividerWidth;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float width = getMeasuredWidth();
        // Height follows width: a 1000 px wide row with ratio 0.5 gets 500 px.
        int height = (int) (width * mHeightRatio);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = height;
        // Sizes are written into layout params only after super.onMeasure has measured, so they
        // shape a later measure pass rather than this one.
        final int childCount = getChildCount();
        // fall back to equal widths when the ratios don't match the children
        if(mWidthRatios.length != childCount){
            // The caller's array is replaced for good; with 3 children each entry becomes 1/3.
            mWidthRatios = new float[childCount];
            for (int i = 0; i < mWidthRatios.length; i++) {
                mWidthRatios[i] = 1/(float)childCount;
            }
        }

        for (int i = 0; i < childCount; i++) {
            View childAt = getChildAt(i);
            MarginLayoutParams child_LayoutParams = (MarginLayoutParams) childAt.getLayoutParams();
            child_LayoutParams.height = height;
            child_LayoutParams.width = (int) (width * mWidthRatios[i]);

            // The gap is cut from this child's own share, so the row still sums to the width: 1000
            // px with ratios 0.5 and 0.5 and divider 10 gives 500, then 490 plus a 10 px margin.
            if(i > 0){
                child_LayoutParams.leftMargin = mDividerWidth;
                child_LayoutParams.width -= mDividerWidth;
            }

        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

    }


    public String getName() {
        return "oneLine";
    }

    public View getView() {
        return this;
    }
}
