package com.taobao.homeai.view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.taobao.android.cmykit.component.RoundCornerHelper;

/**
 * A frame whose children are clipped to its rounded corners.
 */
public class RoundRectViewGroup extends FrameLayout {
    private final RoundCornerHelper cornerHelper = new RoundCornerHelper();

    public RoundRectViewGroup(Context context) {
        super(context);
    }

    public RoundRectViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCornerRadius(float radius) {
        cornerHelper.setRadius(this, radius);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // corners the outline cannot clip are painted out over the children
        if (cornerHelper.isClipped()) {
            super.dispatchDraw(canvas);
            return;
        }
        cornerHelper.beginLayer(this, canvas);
        super.dispatchDraw(canvas);
        cornerHelper.draw(this, canvas);
    }
}
