package com.taobao.android.minivideo.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.homeai.R;

/**
 * The cut range over the video's thumbnails: a line of ticks (one more than the maximum duration)
 * with a thumb at each end of the range. A thumb is dragged between the bar's start and the other
 * thumb, snaps to the nearest tick when let go, and the listener is told the ticks of both thumbs.
 */
public class RangeBar extends View {

    public interface RangeListener {
        void onRangeBarChanged(RangeBar rangeBar, int start, int end);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int tickCount = 2;
    private ProgressTicks ticks;
    private SeekThumb leftThumb;
    private SeekThumb rightThumb;
    private SeekThumb dragged;
    private RangeListener listener;

    public RangeBar(Context context) {
        this(context, null);
    }

    public RangeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /** The range counts whole seconds up to maxDuration (at least one). */
    public void setMaxDuration(int maxDuration) {
        tickCount = Math.max(2, maxDuration + 1);
        if (getWidth() > 0) {
            layoutTicks(getWidth(), getHeight());
            invalidate();
        }
    }

    public void setOnRangeBarChangeListener(RangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutTicks(w, h);
    }

    private void layoutTicks(int width, int height) {
        float centerY = height / 2f;
        leftThumb = new SeekThumb(getContext(), centerY, -1, -1, -1, R.drawable.minivideo_range_thumb, R.drawable.minivideo_range_thumb);
        rightThumb = new SeekThumb(getContext(), centerY, -1, -1, -1, R.drawable.minivideo_range_thumb, R.drawable.minivideo_range_thumb);
        float start = leftThumb.getBitmapHalfWidth();
        ticks = new ProgressTicks(getContext(), start, centerY, Math.max(1, width - 2 * start), tickCount, 2, 2, Color.WHITE);
        leftThumb.setCenterX(ticks.getStartX());
        rightThumb.setCenterX(ticks.getEndX());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (ticks == null) {
            return;
        }
        float y = getHeight() / 2f;
        canvas.drawLine(leftThumb.getCenterX(), y, rightThumb.getCenterX(), y, linePaint);
        leftThumb.draw(canvas);
        rightThumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (ticks == null) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (leftThumb.isTouched(x, event.getY())) {
                    dragged = leftThumb;
                } else if (rightThumb.isTouched(x, event.getY())) {
                    dragged = rightThumb;
                } else {
                    return false;
                }
                dragged.press();
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    float min = dragged == leftThumb ? ticks.getStartX() : leftThumb.getCenterX();
                    float max = dragged == leftThumb ? rightThumb.getCenterX() : ticks.getEndX();
                    dragged.setCenterX(Math.max(min, Math.min(max, x)));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null) {
                    dragged.setCenterX(ticks.getPositionX(dragged));
                    dragged.release();
                    dragged = null;
                    invalidate();
                    if (listener != null) {
                        listener.onRangeBarChanged(this, ticks.getIndex(leftThumb), ticks.getIndex(rightThumb));
                    }
                }
                return true;
            default:
                return false;
        }
    }
}
