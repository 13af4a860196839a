// Stand-in for com.taobao.android.homeai_gallery.view.PureVerticalSeekBar, a class that the first commit uses and holds in no file of its package, written from its callers: A plain vertical bar showing a progress from 0 to 100, filled from the top: the track in the background colour, the part done in the progress colour, both with round ends.
package com.taobao.android.homeai_gallery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A plain vertical bar showing a progress from 0 to 100, filled from the top: the track in the
 * background colour, the part done in the progress colour, both with round ends. When draggable, a
 * touch along the bar sets the progress.
 */
public class PureVerticalSeekBar extends View {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float progress;
    private boolean dragable = true;

    public PureVerticalSeekBar(Context context) {
        this(context, null);
    }

    public PureVerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int backgroundColor, int progressColor) {
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setColor(progressColor);
        invalidate();
    }

    public void setDragable(boolean dragable) {
        this.dragable = dragable;
    }

    /** The progress in percent; values out of 0..100 are held at the nearer end. */
    public void setProgress(float progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getWidth() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backgroundPaint);
        rect.set(0, 0, getWidth(), getHeight() * progress / 100f);
        canvas.drawRoundRect(rect, radius, radius, progressPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragable || getHeight() == 0) {
            return false;
        }
        setProgress(event.getY() * 100f / getHeight());
        return true;
    }
}
