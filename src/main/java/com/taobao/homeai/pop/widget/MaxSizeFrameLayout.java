/*
 * Caps a FrameLayout's measured size at a maximum width and height. The caps come in pixels from
 * the popMaxWidth and popMaxHeight XML attributes, or later from the setters. onMeasure rewrites
 * only the measure specs passed to the usual FrameLayout measuring. A negative cap, the default,
 * leaves that dimension as the parent asked.
 */
package com.taobao.homeai.pop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

/**
 * 支持最大宽高的 FrameLayout
 */
public class MaxSizeFrameLayout extends FrameLayout {
    public MaxSizeFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public MaxSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxSizeFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MaxSizeFrameLayout);
        // Field initializers run before this body, so an absent attribute keeps the -1 default.
        // getDimension yields pixels, which the cast truncates.
        mMaxWidth = (int) typedArray.getDimension(R.styleable.MaxSizeFrameLayout_popMaxWidth, mMaxWidth);
        mMaxHeight = (int) typedArray.getDimension(R.styleable.MaxSizeFrameLayout_popMaxHeight, mMaxHeight);
        typedArray.recycle();
    }

    /** 最大宽度 */
    private int mMaxWidth = -1;
    /** 最大高度 */
    private int mMaxHeight = -1;

    /**
     * 设置最大宽度
     *
     * @param width 宽度
     */
    public void setMaxWidth(int width) {
        // A negative value turns the width cap off, while 0 is a real cap. requestLayout makes the
        // new cap apply on the next measure pass; setMaxHeight works the same way.
        this.mMaxWidth = width;
        requestLayout();
    }

    /**
     * 设置最大高度
     *
     * @param height 高度
     */
    public void setMaxHeight(int height) {
        this.mMaxHeight = height;
        requestLayout();
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Only the size is clamped and the parent's mode is kept, except UNSPECIFIED, which becomes
        // AT_MOST the cap. For example, AT_MOST 1080 with a cap of 600 becomes AT_MOST 600.
        if (mMaxWidth >= 0) {
            // An EXACTLY spec is clamped the same way, so EXACTLY 800 with a cap of 600 becomes
            // EXACTLY 600.
            if (widthMode == MeasureSpec.UNSPECIFIED) {
                width = mMaxWidth;
                widthMode = MeasureSpec.AT_MOST;
            } else {
                width = Math.min(mMaxWidth, width);
            }
        }
        if (mMaxHeight >= 0) {
            if (heightMode == MeasureSpec.UNSPECIFIED) {
                height = mMaxHeight;
                heightMode = MeasureSpec.AT_MOST;
            } else {
                height = Math.min(mMaxHeight, height);
            }
        }

        // FrameLayout then measures the children and this view against the clamped specs, so the
        // caps bound the sizes it may choose.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(width, widthMode),
                MeasureSpec.makeMeasureSpec(height, heightMode)
        );
    }
}
