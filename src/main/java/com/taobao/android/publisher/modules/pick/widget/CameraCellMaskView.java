/*
 * Draws a half-transparent black overlay over its bounds and fills the four corner areas outside a
 * 4 dp rounded rectangle with the theme color. onMeasure sizes the view, square when only the
 * width is exact, and rebuilds the rectangle and rounded path from the measured size. onDraw then
 * uses them to paint the dim fill and the corners.
 */
package com.taobao.android.publisher.modules.pick.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.homeai.R;

import app.core.ScreenUtils2;

public class CameraCellMaskView extends View {
    private Paint mBGPaint;
    private Paint mEdgePaint;
    private RectF mBGRect = new RectF();
    private Path mMaskPath = new Path();

    public CameraCellMaskView(Context context) {
        super(context);
        init();
    }

    public CameraCellMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CameraCellMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mBGPaint = new Paint();
        // ARGB hex with alpha 0x80, roughly half-transparent black.
        mBGPaint.setColor(Color.parseColor("#80000000"));
        mBGPaint.setAntiAlias(true);
        mEdgePaint =  new Paint();
        mEdgePaint.setColor(ContextCompat.getColor(getContext(), R.color.theme_color_dark));
        mEdgePaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // Width 300 exact with height UNSPECIFIED gives 300x300. With height AT_MOST 200 it gives
        // 300x200, since the cap wins.
        if (mode == MeasureSpec.EXACTLY && heightMode != MeasureSpec.EXACTLY) {
            int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSize = widthSize;
            if (heightMode == MeasureSpec.AT_MOST) {
                int specSize = MeasureSpec.getSize(heightMeasureSpec);
                heightSize = Math.min(widthSize, specSize);
            }
            setMeasuredDimension(widthSize, heightSize);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

        int height = getMeasuredHeight(); //获取View的高
        int width = getMeasuredWidth(); //获取View的宽

        // Corner radius, converted from dp so corners look the same across densities.
        int edgeLength = ScreenUtils2.dpToPx(getContext(), 4.0f);
        mBGRect.set(0, 0, width, height);
        // Reset so repeated measure passes replace the rounded rect instead of adding another to
        // the path.
        mMaskPath.reset();
        mMaskPath.addRoundRect(mBGRect, edgeLength, edgeLength, Path.Direction.CW);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mBGRect, mBGPaint);
        // DIFFERENCE removes the rounded interior from the clip, leaving only the four corner
        // slivers outside the curve.
        canvas.clipPath(mMaskPath, Region.Op.DIFFERENCE);
        // Because of the clip, this fill only colors the corners, which makes the dimmed area look
        // rounded.
        canvas.drawRect(mBGRect, mEdgePaint);
    }
}
