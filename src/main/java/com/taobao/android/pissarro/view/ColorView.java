/*
 * Draws a round color swatch that is also a Checkable. A filled circle in mFillColor is always
 * drawn. A stroked ring in mRingColor is added around it while checked, and an optional thin
 * outline is drawn over the fill's edge. Colors, radii and the outline flag come from the
 * ColorView styleable, and the default radii are scaled by screen density. onMeasure makes the
 * view square and large enough for the ring and its stroke. setChecked redraws only on a real
 * change, and getColor exposes the fill color that ColorSelectorView reports.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ColorView extends View implements Checkable {
    public static transient volatile IpChange $ipChange;
    private int mFillColor;
    private int mRingColor;
    private Paint mPaint;
    private Paint mRingPaint;
    private Paint mOutlinePaint;
    private boolean mChecked;
    /**
     * Ring stroke width in raw pixels, not scaled by density. onMeasure adds it to the ring
     * diameter so that the stroke's outer half fits on each side.
     */
    private int mRingStorkWidth = 6;
    private int mRingRadius;
    private int mFillRadius;
    private boolean mOutline;

    public ColorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        float density = context.getResources().getDisplayMetrics().density;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        mFillColor = array.getColor(R.styleable.ColorView_fill_color, 0xFFFF0000);
        mRingColor = array.getColor(R.styleable.ColorView_ring_color, 0xFFFF0000);
        // The defaults are truncated by the int cast. At density 2.0 they give a ring radius of
        // 25px and a fill radius of 15px. At density 1.5 they give 18px (from 18.75) and 11px
        // (from 11.25).
        mRingRadius = array.getDimensionPixelOffset(R.styleable.ColorView_ring_radius, (int) (12.5 * density));
        mFillRadius = array.getDimensionPixelOffset(R.styleable.ColorView_fill_radius, (int) (7.5 * density));
        mOutline = array.getBoolean(R.styleable.ColorView_fill_outline, false);
        // Recycled only after every attribute has been read, because the TypedArray must not be
        // used afterwards.
        array.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);

        // Copies the fill paint's antialias and dither settings, then switches to a 3px stroke in
        // the ring color.
        mOutlinePaint = new Paint(mPaint);
        mOutlinePaint.setStyle(Paint.Style.STROKE);
        mOutlinePaint.setStrokeWidth(3);
        mOutlinePaint.setColor(mRingColor);

        mRingPaint = new Paint();
        mRingPaint.setAntiAlias(true);
        mRingPaint.setDither(true);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(mRingStorkWidth);
        mRingPaint.setColor(mRingColor);

    }

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            super.onDraw(canvas);
            // All three circles share the view's center. Integer division rounds the center down
            // for odd sizes, so a 57px view centers at 28.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mFillRadius, mPaint);

            if (mChecked) {
                // Drawn after the fill so the ring sits on top. At the default radii it lies
                // outside the fill with a gap between them.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRingRadius, mRingPaint);
            }

            if (mOutline) {
                // Drawn last, at the same radius as the fill, so it traces the fill's edge.
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, mFillRadius, mOutlinePaint);
            }

        }
    }

    public int getColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getColor.()I", new Object[]{this})).intValue();
        }
        return mFillColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
        } else {
            // Ring diameter plus stroke width. For example, radius 25 and stroke 6 give 56px, and
            // the stroke reaches out to 28px from the center.
            int minSize = (mRingRadius << 1) + mRingStorkWidth;

            int widthSize = getDefaultSize(minSize, widthMeasureSpec);
            int heightSize = getDefaultSize(minSize, heightMeasureSpec);
            // The larger side wins, so the view is always square. An EXACTLY width of 80 with an
            // UNSPECIFIED height (56 from the minimum) measures 80x80.
            minSize = Math.max(widthSize, heightSize);

            setMeasuredDimension(minSize, minSize);
        }

    }

    /**
     * This static method hides View.getDefaultSize, so onMeasure binds to it. Only EXACTLY takes
     * the spec size. AT_MOST matches neither case and keeps the requested size, even if that is
     * larger than the parent's limit.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDefaultSize.(II)I", new Object[]{new Integer(size), new Integer(measureSpec)})).intValue();
        } else {
            int result = size;

            int specMode = MeasureSpec.getMode(measureSpec);
            int specSize = MeasureSpec.getSize(measureSpec);

            switch (specMode) {
                case MeasureSpec.UNSPECIFIED:
                    result = size;
                    break;

                case MeasureSpec.EXACTLY:
                    result = specSize;
                    break;
            }
            return result;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
        } else {
            // Skips the redraw when the state is unchanged. This lets ColorSelectorView set every
            // child on each tap while only the changed ones redraw.
            if (mChecked != checked) {
                mChecked = checked;
                invalidate();
            }
        }

    }

    @Override
    public boolean isChecked() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("isChecked.()Z", new Object[]{this})).booleanValue();
        }
        return mChecked;
    }

    @Override
    public void toggle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("toggle.()V", new Object[]{this});
        } else {
            // Goes through setChecked so that toggling also triggers the redraw.
            setChecked(!mChecked);
        }

    }

    // Lets patched code reach the superclass implementations by method name.
    public static Object ipc$super(ColorView view, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1117127205:
                view.super$onDraw((Canvas) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/view/ColorView"));
        }
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
