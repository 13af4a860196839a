/*
 * Clips child views of a RelativeLayout to a rounded rectangle and draws a border on that outline.
 * init takes corner mode, radius, stroke color and width from the RoundLayout attributes, with
 * my_home_button_border as the default stroke color. onLayout makes the radii and RoundRectShape
 * once, and on every changed layout resizes the shape and rebuilds the border Path. dispatchDraw
 * paints children, applies the shape as a mask and strokes the path, so a layout pass must precede
 * drawing.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;

import java.util.Arrays;

public class MyHomeRoundRelativeLayout extends RelativeLayout {
    private float mRadius = 0f;
    private float mStrokeWidth = 0f;
    private int mStrokeColor;
    /**
     * MODE_ALL rounds all four corners and any other value just the top pair; without attributes
     * the mode and radius remain 0, giving square corners.
     */
    private int mRoundMode;

    private static final int MODE_TOP = 1;
    private static final int MODE_ALL = 2;
    private Paint mPaint;
    private Shape mShape;
    private Path mRoundRectPath;
    /** The corner radii fixed at the first layout, shared by the mask and the border path. */
    private float[] mRadii;
    private Paint mStrokePaint;

    public MyHomeRoundRelativeLayout(Context context) {
        super(context);
        init(null);
    }

    public MyHomeRoundRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public MyHomeRoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Giving the view its own hardware layer keeps the DST_IN mask confined to this view's
            // content instead of what lies beneath it.
            this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RoundLayout);
            mRoundMode = a.getInt(R.styleable.RoundLayout_round_mode, MODE_ALL);
            // Fallback radius and stroke width are raw pixel values, 5 and 0.6, with no density
            // scaling.
            mRadius = a.getDimension(R.styleable.RoundLayout_round_radius, 5f);
            mStrokeColor = a.getColor(R.styleable.RoundLayout_stroke_color,
                    getResources().getColor(R.color.my_home_button_border));
            mStrokeWidth = a.getDimension(R.styleable.RoundLayout_stroke_width, 0.6f);
            a.recycle();
        }
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setFilterBitmap(true);
        // With DST_IN only the alpha of this color counts, so a translucent stroke color also
        // leaves the masked children translucent.
        mPaint.setColor(attrs != null ? mStrokeColor : Color.BLACK);
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (changed) {
            // The radii and shape are built on the first changed layout only; after that, layouts
            // just resize the shape and remake the path.
            if (mShape == null) {
                float[] radisArray = new float[8];
                if (mRoundMode == MODE_ALL) {
                    Arrays.fill(radisArray, mRadius);
                } else {
                    // Radii run as x,y pairs for top-left, top-right, bottom-right, bottom-left;
                    // radius 8 yields {8,8,8,8,0,0,0,0}, rounding only the top edge.
                    radisArray = new float[]{
                            mRadius, mRadius, mRadius, mRadius, 0, 0, 0, 0
                    };
                }

                mShape = new RoundRectShape(radisArray, null, null);
                mRadii = radisArray;
            }
            mRoundRectPath = new Path();
            // Sharing mRadii with the shape keeps the border on the same curve as the clipped
            // content at any size.
            mRoundRectPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), mRadii, Path.Direction.CW);
            mShape.resize(getWidth(), getHeight());
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // The order is children, then mask, then border, so the stroke is drawn on top and escapes
        // the mask.
        super.dispatchDraw(canvas);
        if (mShape != null) {
            mShape.draw(canvas, mPaint);
        }
        mStrokePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mRoundRectPath, mStrokePaint);
    }

}
