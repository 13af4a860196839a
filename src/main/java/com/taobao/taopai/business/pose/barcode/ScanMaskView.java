/*
 * Draws a scanner overlay: a centered rounded-rectangle window with the background paint filled
 * around it, four white corner brackets, a hint line below the window, and a bitmap line that
 * sweeps down inside it. onMeasure derives all the geometry from the measured size and starts the
 * sweep animator once. Each animator update stores the line offset and invalidates the view, and
 * onDraw paints from that shared state. The corner paths and the line are built in window-local
 * coordinates, so onDraw translates the canvas to the window's top-left before drawing them. On
 * detach the animator is cancelled and dropped.
 */
package com.taobao.taopai.business.pose.barcode;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.taobao.homeai.R;

public class ScanMaskView extends View {

    private Rect mBackgroundRect = new Rect();
    private RectF mMaskRect = new RectF();
    private Path mMaskPath = new Path();

    /**
     * Window width as a fraction of the view width; the window height is that width divided by
     * mMaskRatio.
     */
    private float mMaskWidthRatio = 0.75f;
    private float mMaskRatio = 1.8f;
    /**
     * In raw pixels, not dp: it is the diameter of each corner arc, and half of it is the window's
     * corner radius, so the brackets follow the window outline.
     */
    private float mMaskRound = 40f;
    private String mHint = "请对准要识别的条形码";

    private Paint mBackgroundPaint;
    private Paint mRoundPaint;
    private Paint mTextPaint;
    private Paint mScanLinePaint;

    private Path roundLeftTop = new Path();
    private Path roundRightTop = new Path();
    private Path roundLeftBottom = new Path();
    private Path roundRightBottom = new Path();

    private Bitmap mScanLine;
    private ValueAnimator mScanAnimatior;
    /**
     * Top offset of the scan line inside the window, in pixels, written by the animator and read
     * by onDraw.
     */
    private int mScanLineHeight;
    /**
     * Covers the whole scan-line bitmap, which onDraw stretches into mScanLineRect.
     */
    private Rect mScanLineSourceRect;
    private Rect mScanLineRect;

    private int mHeight;
    private int mWidth;

    public ScanMaskView(Context context) {
        super(context);
        init();
    }

    public ScanMaskView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ScanMaskView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Decodes the scan-line bitmap here, so its size is already known when the first measure
     * computes the line height.
     */
    private void init() {
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#00000000"));
        mBackgroundPaint.setAntiAlias(true);

        mRoundPaint = new Paint();
        mRoundPaint.setColor(Color.WHITE);
        mRoundPaint.setStyle(Paint.Style.STROKE);
        mRoundPaint.setStrokeWidth(dp2Px(3));
        mRoundPaint.setAntiAlias(true);

        mTextPaint = new Paint();
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setStyle(Paint.Style.STROKE);
        mTextPaint.setTextSize(dp2Px(13));
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mScanLine = BitmapFactory.decodeResource(getResources(), R.drawable.tp_pic_scan_line);
        mScanLinePaint = new Paint();
        mScanLinePaint.setAntiAlias(true);

        mScanLineSourceRect = new Rect(0, 0, mScanLine.getWidth(), mScanLine.getHeight());
        mScanLineRect = new Rect();
    }

    private float dp2Px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getContext().getResources().getDisplayMetrics());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        mHeight = getMeasuredHeight();
        mWidth = getMeasuredWidth();
        mBackgroundRect.set(0, 0, mWidth, mHeight);

        // For a 1080 x 1920 view the window is 810 wide and 450 high, with left 135 and top 735,
        // so it is centered both ways.
        float maskWidth = mWidth * mMaskWidthRatio;
        float maskHeight = maskWidth / mMaskRatio;
        float left = (1 - mMaskWidthRatio) * (float) mWidth / 2f;
        float top = ((float) mHeight - maskHeight) / 2f;
        mMaskRect.set(left, top, left + maskWidth, top + maskHeight);
        mMaskPath.reset();
        roundLeftTop.reset();
        roundRightTop.reset();
        roundLeftBottom.reset();
        roundRightBottom.reset();
        // Corner radius is half of mMaskRound, so 20 px, which matches the radius of the bracket
        // arcs below.
        mMaskPath.addRoundRect(mMaskRect, mMaskRound / 2, mMaskRound / 2, Path.Direction.CW);

        // Each corner path, in window-local coordinates, is a quarter arc plus two 16dp strokes
        // that continue from the arc ends along the two edges; moveTo starts each stroke as its
        // own contour, so the strokes are not joined to the arc.
        float length = dp2Px(16);
        roundLeftTop.addArc(new RectF(0, 0, mMaskRound, mMaskRound), 180, 90);
        roundLeftTop.moveTo(mMaskRound / 2, 0);
        roundLeftTop.lineTo(mMaskRound / 2 + length, 0);
        roundLeftTop.moveTo(0, mMaskRound / 2);
        roundLeftTop.lineTo(0, mMaskRound / 2 + length);

        roundRightTop.addArc(new RectF(maskWidth - mMaskRound, 0, maskWidth, mMaskRound), -90, 90);
        roundRightTop.moveTo(maskWidth - (mMaskRound / 2 + length), 0);
        roundRightTop.lineTo(maskWidth - mMaskRound / 2, 0);
        roundRightTop.moveTo(maskWidth, mMaskRound / 2);
        roundRightTop.lineTo(maskWidth, mMaskRound / 2 + length);

        roundLeftBottom.addArc(new RectF(0, maskHeight - mMaskRound, mMaskRound, maskHeight), 90, 90);
        roundLeftBottom.moveTo(mMaskRound / 2, maskHeight);
        roundLeftBottom.lineTo(mMaskRound / 2 + length, maskHeight);
        roundLeftBottom.moveTo(0, maskHeight - (mMaskRound / 2 + length));
        roundLeftBottom.lineTo(0, maskHeight - mMaskRound / 2);

        roundRightBottom.addArc(new RectF(maskWidth - mMaskRound, maskHeight - mMaskRound, maskWidth, maskHeight), 0, 90);
        roundRightBottom.moveTo(maskWidth - (mMaskRound / 2 + length), maskHeight);
        roundRightBottom.lineTo(maskWidth - mMaskRound / 2, maskHeight);
        roundRightBottom.moveTo(maskWidth, maskHeight - (length + mMaskRound / 2));
        roundRightBottom.lineTo(maskWidth, maskHeight - mMaskRound / 2);

        // The line height keeps the bitmap's aspect ratio at the window width: a 750 x 30 bitmap
        // over an 810-wide window gives 32.
        int scaleLineH = (int) (((int) maskWidth) * ((float) mScanLine.getHeight() / mScanLine.getWidth()));
        // Built only on the first measure, so later measure passes do not restart the sweep;
        // detaching clears it, so the first measure after reattaching builds a new one.
        if (null == mScanAnimatior) {
            // Sweeps the line's top from 0 to the window height minus the line height (0 to 418 in
            // the example), so at the end of each pass the line's bottom sits on the window's
            // bottom edge.
            mScanAnimatior = ValueAnimator.ofFloat(0f, maskHeight - scaleLineH);
            mScanAnimatior.setDuration(1200);
            mScanAnimatior.setRepeatCount(9999);
            mScanAnimatior.setRepeatMode(ValueAnimator.RESTART);
            mScanAnimatior.setInterpolator(new AccelerateDecelerateInterpolator());
            mScanAnimatior.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (float) animation.getAnimatedValue();
                    mScanLineHeight = (int)value;
                    // Invalidating schedules onDraw, which places the line at the offset just
                    // stored.
                    invalidate();
                }
            });
            mScanAnimatior.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Repeats the formulas from onMeasure; the two must stay identical, or the brackets, hint
        // and line drift away from mMaskPath.
        float maskWidth = mWidth * mMaskWidthRatio;
        float maskHeight = maskWidth / mMaskRatio;
        float left = (1 - mMaskWidthRatio) * (float) mWidth / 2f;
        float top =((float) mHeight - maskHeight) / 2f;

        canvas.save();
        // XOR of the full clip with the window path leaves only the area outside the window, so
        // the background fill leaves the window itself uncovered.
        canvas.clipPath(mMaskPath, Region.Op.XOR);
        canvas.drawRect(mBackgroundRect, mBackgroundPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(left, top);
        canvas.drawPath(roundLeftTop, mRoundPaint);
        canvas.drawPath(roundRightTop, mRoundPaint);
        canvas.drawPath(roundLeftBottom, mRoundPaint);
        canvas.drawPath(roundRightBottom, mRoundPaint);
        canvas.restore();

        canvas.save();
        // Puts the baseline 60dp below the window's bottom edge; the centre alignment set in init
        // makes x = maskWidth / 2 the middle of the text.
        canvas.translate(left, top + maskHeight + dp2Px(60));
        canvas.drawText(mHint, maskWidth / 2, 0, mTextPaint);
        canvas.restore();

        canvas.save();
        canvas.translate(left, top);
        int scanLineH = (int) (((int) maskWidth) * ((float) mScanLine.getHeight() / mScanLine.getWidth()));
        // Stretches the whole bitmap to the window width at the current offset, using the same
        // aspect-ratio height as onMeasure.
        mScanLineRect.set(0, mScanLineHeight, (int) maskWidth, mScanLineHeight + scanLineH);
        canvas.drawBitmap(mScanLine, mScanLineSourceRect, mScanLineRect, mScanLinePaint);
        canvas.restore();
    }

    /**
     * Returns the field itself, which onMeasure updates in place, so a held reference follows
     * later measures.
     */
    public RectF getMaskRect(){
        return mMaskRect;
    }

    /**
     * Full view bounds, also updated in place by onMeasure.
     */
    public Rect getBackgroundRect(){
        return mBackgroundRect;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops updates that would keep invalidating a detached view, and the null lets
        // the next measure build a fresh animator.
        if (null != mScanAnimatior){
            mScanAnimatior.cancel();
            mScanAnimatior = null;
        }
    }

}
