// Stand-in for the scan screen's scan window (com.taobao.scancode.ui.ScanWindow): the square frame codes are read in, with the zoom bar's frame kept beside its right edge.
package com.taobao.scancode.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

public class ScanWindow extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private FrameLayout seekBarFrame;

    public ScanWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setRelationView(SeekBar seekBar, FrameLayout seekBarFrame) {
        this.seekBarFrame = seekBarFrame;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (seekBarFrame != null) {
            seekBarFrame.setX(right);
            seekBarFrame.setY(top);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2;
        canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
    }
}
