/*
 * Draws one round color swatch that implements Checkable: a filled circle always, a ring around it
 * while checked, and optionally a thin outline over the filled circle. Colors, radii and the
 * outline flag come from XML attributes, with defaults scaled by screen density. onMeasure sizes
 * the view to a square big enough for the ring and its stroke, and setChecked redraws only when
 * the state really changes. ColorSelectorView reads getColor and calls setChecked to keep one
 * swatch selected.
 */
package com.taobao.taopai.business.image.edit.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class ColorView extends View implements Checkable {

    public static transient volatile IpChange $ipChange;
    /**
     * Ring stroke width in raw pixels, not scaled by density; onMeasure adds it to the ring
     * diameter.
     */
    private int mRingStorkWidth;
    private int mFillColor;
    private int mFillRadius;
    private int mRingColor;
    private int mRingRadius;
    private boolean mOutline; // 是否描绘填充圆的轮廓
    private Paint mPaint;
    private Paint mOutlinePaint;
    private Paint mRingPaint;
    private boolean mChecked;

    public ColorView(Context context) {
        this(context, null);
    }

    public ColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorView (Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRingStorkWidth = 6;

        float density = context.getResources().getDisplayMetrics().density;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ColorView);
        mFillColor = array.getColor(R.styleable.ColorView_fill_color, Color.RED);
        mRingColor = array.getColor(R.styleable.ColorView_ring_color, Color.RED);
        // Defaults are given in dp: at density 2.0 the ring radius is 25 px and the fill radius is
        // 7.5 * 2 = 15 px, with the int cast dropping any fraction.
        mRingRadius = array.getDimensionPixelOffset(R.styleable.ColorView_ring_radius, (int) (12.5 * density));
        mFillRadius = array.getDimensionPixelOffset(R.styleable.ColorView_fill_radius, (int) (7.5 * density));
        mOutline = array.getBoolean(R.styleable.ColorView_fill_outline, false);
        array.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mFillColor);

        // Copies anti-alias and dither from the fill paint, then switches to a 3 px stroke in the
        // ring color.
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

    @Override
    public void onDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        // The center uses integer division; the ring and the outline are drawn after the fill, so
        // they lie on top of it.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, mFillRadius, mPaint);
        if (mChecked) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRingRadius, mRingPaint);
        }

        if (mOutline) {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mFillRadius, mOutlinePaint);
        }

    }

    public int getColor() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getColor.()I", new Object[]{this})).intValue();
        }
        return mFillColor;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // A stroke is centered on the circle's path, so half of it lies outside the radius on each
        // side; with ring radius 25 and stroke 6 this gives 25 * 2 + 6 = 56 px.
        int temp = (mRingRadius << 1) + mRingStorkWidth;
        int width = getDefaultSize(temp, widthMeasureSpec);
        int height = getDefaultSize(temp, heightMeasureSpec);
        // Forces a square: width EXACTLY 100 and height AT_MOST give 100 and 56, so the view
        // measures 100 x 100.
        int max = Math.max(width, height);
        setMeasuredDimension(max, max);
    }

    /**
     * This static method hides View.getDefaultSize. Only EXACTLY uses the spec size; AT_MOST and
     * UNSPECIFIED both return the requested size, even when it is larger than an AT_MOST limit.
     */
    public static int getDefaultSize(int size, int measureSpec) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getDefaultSize.(II)I", new Object[]{new Integer(size), new Integer(measureSpec)})).intValue();
        }
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED: {
                result = size;
                break;
            }
            case MeasureSpec.EXACTLY: {
                result = specSize;
                break;
            }
        }
        return result;
    }

    @Override
    public void setChecked(boolean checked) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setChecked.(Z)V", new Object[]{this, new Boolean(checked)});
            return;
        }
        // Unchanged states are skipped to avoid needless redraws when ColorSelectorView unchecks
        // every other child on each click.
        if (mChecked != checked) {
            mChecked = checked;
            invalidate();
        }
    }

    @Override
    public boolean isChecked() {
        IpChange change = $ipChange;
        if (change != null) {
            return (boolean) change.ipc$dispatch("isChecked.()Z", new Object[]{this});
        }
        return mChecked;
    }

    @Override
    public void toggle() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("toggle.()V", new Object[]{this});
            return;
        }
        setChecked(!mChecked);
    }

}
