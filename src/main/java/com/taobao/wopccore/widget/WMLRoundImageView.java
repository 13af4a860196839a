/*
 * Draws its image clipped to a centered circle, or to a smaller round shape set by setRadius, then
 * paints an optional shadow drawable over it. After each layout, update rebuilds five mask paths
 * from the measured size, and calcRect fits the shadow rectangle. During draw the view saves an
 * offscreen layer and lets ImageView draw the image into it. It then erases everything outside the
 * round area by drawing the masks with a CLEAR-mode paint, draws the shadow, and restores the
 * layer to composite the result.
 */
package com.taobao.wopccore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class WMLRoundImageView extends ImageView {
    /**
     * Paint used for every mask path; outside fast mode its CLEAR transfer mode makes each drawn
     * mask erase pixels instead of painting them.
     */
    private Paint mPaint;
    /**
     * When true, no layer is saved or restored, and the masks are painted with the plain paint
     * instead of erasing.
     */
    private boolean mFastEnable = false;
    private Path mPath;
    /**
     * Four rectangles that cover the view outside the central square, shrunk by the inset; they
     * complement the inversely filled circle in mPath.
     */
    private Path mPathExtraA;
    private Path mPathExtraB;
    private Path mPathExtraC;
    private Path mPathExtraD;
    private RectF mRectF;
    /**
     * Scratch rect that holds the shadow drawable's own bounds while it is drawn at mRectOut.
     */
    private Rect mRectOld;
    private Rect mRectOut;
    /**
     * Shadow offset in the drawable's intrinsic-width units; calcRect scales it into
     * mShadowOffsetPixel for the displayed shadow size.
     */
    private int mShadowOffset;
    private int mShadowOffsetPixel;
    private Drawable mShadowDrawable;
    /**
     * Requested corner radius; 0, or any value not below half the shorter side, leaves the full
     * circle.
     */
    private float mRadius = 0.0f;

    public WMLRoundImageView(Context context) {
        super(context);
        init();
    }

    public WMLRoundImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WMLRoundImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.mPaint = new Paint();
        this.mPaint.setAntiAlias(true);
        this.mPaint.setColor(-1);
        if (!this.mFastEnable)
            this.mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        this.mRectF = new RectF();
        this.mRectOut = new Rect();
        this.mPath = new Path();
        this.mRectOld = new Rect();
        this.mPathExtraA = new Path();
        this.mPathExtraB = new Path();
        this.mPathExtraC = new Path();
        this.mPathExtraD = new Path();
    }

    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    /**
     * The layer spans mRectF, so the CLEAR masks drawn later erase only the image in this layer
     * and not what lies under the view; it must be paired with the restore in afterDraw.
     */
    public void beforeDraw(Canvas canvas) {
        if (!this.mFastEnable)
            canvas.saveLayerAlpha(this.mRectF, 255, 4);
    }

    public void afterDraw(Canvas canvas) {
        // mPath is filled inversely, so drawing it erases everything outside the circle; the extra
        // rectangles add the inset border.
        canvas.drawPath(this.mPath, this.mPaint);
        canvas.drawPath(this.mPathExtraA, this.mPaint);
        canvas.drawPath(this.mPathExtraB, this.mPaint);
        canvas.drawPath(this.mPathExtraC, this.mPaint);
        canvas.drawPath(this.mPathExtraD, this.mPaint);
        // The shadow is drawn after the masks so that they do not erase it.
        drawShadow(canvas, this.mRectOut);
        if (!this.mFastEnable)
            canvas.restore();
    }

    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        update();
    }

    /**
     * Example: a 200x100 view with no shadow and mRadius 0 gets radius 50 and inset 0, a circle at
     * (100,50), side masks covering 0..50 and 150..200, and empty top and bottom strips.
     */
    private void update() {
        float width = getMeasuredWidth();
        float height = getMeasuredHeight();
        float radius;
        if (width > height) {
            radius = height / 2.0F;
        } else {
            radius = width / 2.0F;
        }
        float inset = this.mShadowOffsetPixel;

        // 指定了更小的圆角半径时，把多出的部分计入边缘遮挡
        if (this.mRadius > 0.0f && this.mRadius < radius) {
            inset += radius - this.mRadius;
            radius = this.mRadius;
        }

        calcRect(this.mRectOut);

        mRectF.set(0.0F, 0.0F, width, height);
        mPath.reset();
        mPathExtraA.reset();
        mPathExtraB.reset();
        mPathExtraC.reset();
        mPathExtraD.reset();

        // The circle's radius is reduced by the scaled shadow offset.
        mPath.addCircle(width / 2.0F, height / 2.0F, radius - mShadowOffsetPixel, Path.Direction.CCW);
        mPath.setFillType(Path.FillType.INVERSE_WINDING);

        // Portrait views mask above and below the centered square and add two side strips;
        // landscape and square views take the branch below, masking left and right and adding top
        // and bottom strips.
        if (height > width) {
            float top = (height - width) / 2.0F + inset;
            float bottom = (height + width) / 2.0F - inset;
            this.mPathExtraA.addRect(0.0F, 0.0F, width, top, Path.Direction.CW);
            this.mPathExtraB.addRect(0.0F, bottom, width, height, Path.Direction.CW);
            this.mPathExtraC.addRect(0.0F, top, inset, bottom, Path.Direction.CW);
            this.mPathExtraD.addRect(width - inset, top, width, bottom, Path.Direction.CW);
            return;
        }

        float left = (width - height) / 2.0F + inset;
        float right = (height + width) / 2.0F - inset;
        this.mPathExtraA.addRect(0.0F, 0.0F, left, height, Path.Direction.CW);
        this.mPathExtraB.addRect(right, 0.0F, width, height, Path.Direction.CW);
        this.mPathExtraC.addRect(left, 0.0F, right, inset, Path.Direction.CW);
        this.mPathExtraD.addRect(left, height - inset, right, height, Path.Direction.CW);
    }

    private void calcRect(Rect rect) {
        if (this.mShadowDrawable != null) {
            float ratio = (float) this.mShadowDrawable.getIntrinsicWidth() / this.mShadowDrawable.getIntrinsicHeight();
            int right = getMeasuredWidth();
            int bottom = getMeasuredHeight();
            int scaledWidth = (int) (bottom * ratio);
            int left;
            int top;
            // 按阴影图的宽高比居中放入视图
            if (scaledWidth <= right) {
                left = (right - scaledWidth) / 2;
                right = left + scaledWidth;
                top = 0;
            } else {
                int scaledHeight = (int) (right / ratio);
                top = (bottom - scaledHeight) / 2;
                bottom = top + scaledHeight;
                left = 0;
            }
            // Continuing the example, an offset of 10 with an intrinsic width of 100 becomes 10
            // pixels at the displayed width of 100.
            this.mShadowOffsetPixel = (right - left) * this.mShadowOffset / this.mShadowDrawable.getIntrinsicWidth();
            rect.set(left, top, right, bottom);
            return;
        }
        // With no shadow the rect is emptied, and mShadowOffsetPixel keeps its previous value.
        rect.set(0, 0, 0, 0);
    }

    private void drawShadow(Canvas canvas, Rect rect) {
        if (this.mShadowDrawable != null) {
            // The bounds are saved and restored so that the drawable keeps the bounds it had
            // before this draw.
            this.mRectOld.set(this.mShadowDrawable.getBounds());
            this.mShadowDrawable.setBounds(rect);
            this.mShadowDrawable.draw(canvas);
            this.mShadowDrawable.setBounds(this.mRectOld);
        }
    }

    public void setShadowDrawable(Drawable shadowDrawable) {
        this.mShadowDrawable = shadowDrawable;
        // This only invalidates; the shadow rect and offset are recomputed at the next layout,
        // when update runs.
        invalidateHost();
    }

    private void invalidateHost() {
        invalidate();
    }

    public void setRadius(float radius) {
        if (radius != this.mRadius) {
            // The paths are rebuilt at once from the current measured size, which is zero before
            // the first measure.
            this.mRadius = radius;
            update();
            invalidateHost();
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super.onLayout runs between the hooks; afterOnLayout then rebuilds the masks from the
        // new measured size.
        beforeOnLayout(changed, left, top, right, bottom);
        super.onLayout(changed, left, top, right, bottom);
        afterOnLayout(changed, left, top, right, bottom);
    }

    @Override
    public void draw(Canvas canvas) {
        // The order matters: the layer must exist before ImageView draws the image, and the masks
        // must come after it.
        beforeDraw(canvas);
        super.draw(canvas);
        afterDraw(canvas);
    }
}
