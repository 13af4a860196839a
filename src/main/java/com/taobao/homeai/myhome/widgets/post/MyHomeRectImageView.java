/*
 * An image view that lays itself out as a square, with its height driven by the width it is
 * offered.
 */
package com.taobao.homeai.myhome.widgets.post;

import android.content.Context;
import android.util.AttributeSet;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * MyHomeRectImageView继承自TUrlImageView
 * 写成正方形
 */
public class MyHomeRectImageView extends TUrlImageView {
    public MyHomeRectImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MyHomeRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyHomeRectImageView(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, so the parent's height spec is ignored and
        // the height is measured against the same constraint as the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
