// Stand-in for the UI kit's page indicator (com.taobao.uikit.component.IndicatorView): a row of dots, the current page's in the focus colour.
package com.taobao.uikit.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class IndicatorView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int focusColor = Color.WHITE;
    private int radius = 5;
    private int index;
    private int total = 1;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFocusColor(int color) {
        focusColor = color;
        invalidate();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidate();
    }

    public void setIndex(int index) {
        this.index = index;
        invalidate();
    }

    void setTotal(int total) {
        this.total = Math.max(total, 1);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        float step = radius * 3f;
        float x = (getWidth() - step * (total - 1)) / 2f;
        for (int i = 0; i < total; i++) {
            paint.setColor(i == index ? focusColor : Color.GRAY);
            canvas.drawCircle(x + i * step, cy, radius, paint);
        }
    }
}
