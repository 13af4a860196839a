package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;

/**
 * The cut range over the timeline strip: a left and a right handle over [absolute min, absolute
 * max] ms, the part outside the selection shaded, the selection framed. The handles keep at
 * least the minimum cut time apart.
 */
public class RangeSeekBar extends View {

    public enum Thumb { MIN, MAX }

    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar rangeSeekBar, long minValue, long maxValue, int action,
                                         boolean isAbsoluteSelected, Thumb pressedThumb, boolean finished);

        void onCutTimeChanged(long minValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable leftThumb;
    private Drawable rightThumb;
    private Drawable centerFrame;
    private int colorShader;
    private int colorAttr;
    private long absoluteMinValuePrim;
    private long absoluteMaxValuePrim;
    private double normalizedMinValue = 0d;
    private double normalizedMaxValue = 1d;
    private long minCutTime;
    private boolean notifyWhileDragging;
    private boolean showTime;
    private boolean touchEnable = true;
    private float pendingLeftPx = -1;
    private float pendingRightPx = -1;
    private Thumb pressedThumb;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, long absoluteMin, long absoluteMax, int leftRes, int rightRes,
                        int centerRes, int colorShader, int colorAttr) {
        super(context);
        this.absoluteMinValuePrim = absoluteMin;
        this.absoluteMaxValuePrim = absoluteMax;
        setCustomRes(leftRes, rightRes, centerRes, colorShader, colorAttr);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCustomRes(int leftRes, int rightRes, int centerRes, int colorShader, int colorAttr) {
        leftThumb = ContextCompat.getDrawable(getContext(), leftRes);
        rightThumb = ContextCompat.getDrawable(getContext(), rightRes);
        centerFrame = ContextCompat.getDrawable(getContext(), centerRes);
        this.colorShader = colorShader;
        this.colorAttr = colorAttr;
        invalidate();
    }

    public void setAbsoluteMinValuePrim(long value) { absoluteMinValuePrim = value; }

    public void setAbsoluteMaxValuePrim(long value) { absoluteMaxValuePrim = value; }

    public void setSelectedMinValue(long value) {
        normalizedMinValue = Math.max(0d, Math.min(normalizedMaxValue, valueToNormalized(value)));
        invalidate();
    }

    public void setSelectedMaxValue(long value) {
        normalizedMaxValue = Math.min(1d, Math.max(normalizedMinValue, valueToNormalized(value)));
        invalidate();
    }

    public long getSelectedMinValue() { return normalizedToValue(normalizedMinValue); }

    public long getSelectedMaxValue() { return normalizedToValue(normalizedMaxValue); }

    public void setMin_cut_time(long minCutTime) { this.minCutTime = minCutTime; }

    public void setNotifyWhileDragging(boolean notify) { this.notifyWhileDragging = notify; }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) { this.listener = listener; }

    public void setShowTime(boolean show) { this.showTime = show; invalidate(); }

    public void setTouchEnable(boolean enable) { this.touchEnable = enable; }

    /** Places the handles at pixel offsets from the bar's left edge (applied once it is laid out). */
    public void setNormalizedInValue(float leftPx, float rightPx) {
        pendingLeftPx = leftPx;
        pendingRightPx = rightPx;
        applyPending();
    }

    private void applyPending() {
        if (getWidth() == 0 || pendingLeftPx < 0) {
            return;
        }
        normalizedMinValue = Math.max(0d, Math.min(1d, pendingLeftPx / getWidth()));
        normalizedMaxValue = Math.max(normalizedMinValue, Math.min(1d, pendingRightPx / getWidth()));
        pendingLeftPx = pendingRightPx = -1;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyPending();
    }

    private double valueToNormalized(long value) {
        long range = absoluteMaxValuePrim - absoluteMinValuePrim;
        return range == 0 ? 0d : (double) (value - absoluteMinValuePrim) / range;
    }

    private long normalizedToValue(double normalized) {
        return Math.round(absoluteMinValuePrim + normalized * (absoluteMaxValuePrim - absoluteMinValuePrim));
    }

    private float toX(double normalized) { return (float) (normalized * getWidth()); }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        float minX = toX(normalizedMinValue);
        float maxX = toX(normalizedMaxValue);
        paint.setColor(colorShader);
        paint.setAlpha(0x80);
        canvas.drawRect(0, 0, minX, h, paint);
        canvas.drawRect(maxX, 0, getWidth(), h, paint);
        centerFrame.setBounds((int) minX, 0, (int) maxX, h);
        centerFrame.draw(canvas);
        int thumbWidth = Math.max(leftThumb.getIntrinsicWidth(), h / 4);
        leftThumb.setBounds((int) minX, 0, (int) minX + thumbWidth, h);
        leftThumb.draw(canvas);
        rightThumb.setBounds((int) maxX - thumbWidth, 0, (int) maxX, h);
        rightThumb.draw(canvas);
        if (showTime) {
            paint.setColor(colorAttr == -1 ? Color.WHITE : colorAttr);
            long ms = getSelectedMaxValue() - getSelectedMinValue();
            canvas.drawText(String.format("%.1fs", ms / 1000f), minX + thumbWidth, paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable || !isEnabled()) {
            return false;
        }
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        float x = event.getX();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                float minX = toX(normalizedMinValue);
                float maxX = toX(normalizedMaxValue);
                pressedThumb = Math.abs(x - minX) <= Math.abs(x - maxX) ? Thumb.MIN : Thumb.MAX;
                getParent().requestDisallowInterceptTouchEvent(true);
                notifyChange(action, false, false);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (pressedThumb == null) {
                    return false;
                }
                trackTouch(x);
                if (notifyWhileDragging) {
                    notifyChange(action, true, false);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pressedThumb == null) {
                    return false;
                }
                trackTouch(x);
                notifyChange(MotionEvent.ACTION_UP, true, true);
                pressedThumb = null;
                return true;
            default:
                return false;
        }
    }

    private void trackTouch(float x) {
        double normalized = getWidth() == 0 ? 0d : Math.max(0d, Math.min(1d, x / getWidth()));
        long range = absoluteMaxValuePrim - absoluteMinValuePrim;
        double minGap = range <= 0 ? 0d : Math.min(1d, (double) minCutTime / range);
        if (pressedThumb == Thumb.MIN) {
            normalizedMinValue = Math.min(normalized, normalizedMaxValue - minGap);
            normalizedMinValue = Math.max(0d, normalizedMinValue);
        } else {
            normalizedMaxValue = Math.max(normalized, normalizedMinValue + minGap);
            normalizedMaxValue = Math.min(1d, normalizedMaxValue);
        }
        invalidate();
    }

    private void notifyChange(int action, boolean isAbsoluteSelected, boolean finished) {
        if (listener != null) {
            listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue(), action,
                    isAbsoluteSelected, pressedThumb, finished);
        }
    }
}
