// Stand-in for the detail SDK's image view of a fixed height whose width follows its image (com.taobao.android.detail.core.detail.kit.view.widget.main.WidthVariableImageView), kept within a range.
package com.taobao.android.detail.core.detail.kit.view.widget.main;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

public class WidthVariableImageView extends DetailImageView {
    private int minWidth;
    private int maxWidth = Integer.MAX_VALUE;
    private int height;

    public WidthVariableImageView(Context context) {
        super(context);
    }

    public void setWidthRange(int minWidth, int maxWidth) {
        this.minWidth = minWidth;
        this.maxWidth = maxWidth;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (height <= 0 || drawable == null || drawable.getIntrinsicHeight() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        setMeasuredDimension(Math.min(maxWidth, Math.max(minWidth, width)), height);
    }
}
