/*
 * Draws a circular countdown: a gray ring, a white arc for progress out of the maximum, a red disc
 * showing the remaining count as 00:SS, and at the end a white disc that fades in under a red
 * check mark. setMaxProgress and setProgress set the state that onDraw reads, while the ring and
 * check geometry come from a Runnable posted by the constructor. When fewer than 500 units remain,
 * setProgress starts a 500 ms fade and a delayed 300 ms check animation. Progress 0 clears that
 * state so a new run can start.
 */
package com.taobao.taopai.business.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class TaopaiCircleProgressView extends View {

    public static transient volatile IpChange $ipChange;
    /**
     * Set by initAnim and reset to null by setProgress(0) and onDetachedFromWindow. While it is
     * non-null, setProgress does not start the finish animation again.
     */
    public ValueAnimator mAlphaAnimator;
    public int mFinishCircleAlpha;

    private static final String TAG = "CircleProgressBar";

    public float tickPrecent;
    /**
     * Null until the posted Runnable runs; onDraw skips the check mark while it is null.
     */
    private PathMeasure tickPathMeasure;

    private final Context mContext;
    private final RectF mRectF;
    private final Paint mPaint;
    public ValueAnimator tickvalueAnimator;

    /**
     * Uses the same unit as the under-500 test in setProgress, and onDraw divides the remaining
     * amount by 1000 for the shown number. With the default of 100, any progress above -400
     * already passes that test, so the real maximum has to be set before the first setProgress.
     */
    private float mMaxProgress = 100;
    private float mProgress = 0;
    private String mTime = "00:00";
    private int mCircleLineStrokeWidth = 8;
    private final int mTxtStrokeWidth = 2;

    public TaopaiCircleProgressView(final Context context, final AttributeSet attrs) {

        super(context, attrs);
        this.mContext = context;

        mRectF = new RectF();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        //各种坐标初始化
        post(new Runnable() {
            @Override
            public void run() {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // Deferred with post because the size is still 0 in the constructor. The Runnable
                // runs once, so later size changes do not update mRectF or the check path.
                int width = getWidth();
                int height = getHeight();

                if (width != height) {
                    int min = Math.min(width, height);
                    width = min;
                    height = min;
                }
                Path tickPath = new Path();
                // The check runs from (5w/16, w/2) down to (7w/16, 5w/8) and up to (11w/16, 3w/8),
                // all using the full width rather than the min. For w=160 the points are (50,80),
                // (70,100) and (110,60).
                tickPath.moveTo(5 * getWidth() / 16, getWidth() / 2);
                tickPath.lineTo(7 * getWidth() / 16, 5 * getWidth() / 8);
                tickPath.lineTo(11 * getWidth() / 16, 3 * getWidth() / 8);
                tickPathMeasure = new PathMeasure(tickPath, false);

                // Insetting by half the stroke keeps the stroke, which is centered on the oval
                // edge, inside the view.
                mRectF.left = mCircleLineStrokeWidth / 2; // 左上角x
                mRectF.top = mCircleLineStrokeWidth / 2; // 左上角y
                mRectF.right = width - mCircleLineStrokeWidth / 2; // 右下角x
                mRectF.bottom = height - mCircleLineStrokeWidth / 2; // 右下角y
            }
        });
    }

    public void setColor(int color) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        if (this.mPaint != null) {
            mPaint.setColor(color);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        super.onDraw(canvas);
        //画空心灰色圆环
        mPaint.setStrokeWidth(mCircleLineStrokeWidth);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF888888);
        canvas.drawArc(mRectF, -90, 360, false, mPaint);

        //画空心白色进度圆环
        mPaint.setColor(0xFFFFFFFF);
        // Starting at -90, the top, the arc sweeps clockwise by progress/max of a turn; 3000 of
        // 15000 gives 72 degrees.
        canvas.drawArc(mRectF, -90, 360 * (mProgress / mMaxProgress), false, mPaint);

        //画实心红色圆圈
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.taopai_android_FF80000));
        // The radius is half the width minus twice the stroke width (<<1). A width of 200 gives
        // 100 - 16 = 84, leaving a gap inside the ring.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2 - (mCircleLineStrokeWidth << 1)), mPaint);

        //画倒计时文字
        mPaint.setStrokeWidth(mTxtStrokeWidth);
        int textSize = getHeight() / 5;
        mPaint.setTextSize(textSize);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        // The remaining amount is (max - progress)/1000, truncated, and padded with a leading 0
        // below 10, so 15000 and 6500 give 8 and "00:08". Minutes are never split out, so 100
        // shows as "00:100".
        mTime = "00:" + (((int) ((mMaxProgress - mProgress) / 1000)) / 10 > 0 ? (((int) ((mMaxProgress - mProgress) / 1000))) : ("0" + (int) ((mMaxProgress - mProgress) / 1000))).toString();
        int textWidth = (int) (getWidth() / 2 - mPaint.measureText(mTime) / 2);
        // ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // and centers the text vertically.
        int textBottom = (int) (getHeight() / 2 - (mPaint.descent() + mPaint.ascent()) / 2);
        canvas.drawText(mTime, textWidth, textBottom, mPaint);

        //画实心白色圆圈
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        // Drawn over everything above it: at alpha 0 it is invisible, and at 255 it fully hides
        // the ring, disc and text.
        mPaint.setAlpha(mFinishCircleAlpha);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, (getWidth() / 2), mPaint);

        //画小勾号
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(ContextCompat.getColor(mContext, R.color.taopai_android_FF80000));
        mPaint.setStrokeWidth(3 * getDensity(mContext));
        if (null != tickPathMeasure) {
            Path dst = new Path();
            // Takes the first tickPrecent percent of the path length, so the check grows from its
            // left end as the animator advances.
            tickPathMeasure.getSegment(0f, tickPrecent / 100f * tickPathMeasure.getLength(), dst, true);
            // Adds a no-op segment so the extracted path still draws on hardware-accelerated
            // canvases in older Android releases.
            dst.rLineTo(0, 0);
            canvas.drawPath(dst, mPaint);
        }
    }

    public void setTime(String time) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTime.(Ljava/lang/String;)V", new Object[]{this, time});
            return;
        }
        mTime = time;
    }

    public void setProgress(float progress) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setProgress.(F)V", new Object[]{this, new Float(progress)});
            return;
        }
        mProgress = progress;
        //特殊处理归零的情况
        if (0 == mProgress) {
            mFinishCircleAlpha = 0;
            tickPrecent = 0;
            mAlphaAnimator = null;
        }

        //动画
        if ((mMaxProgress - mProgress) < 500 && null == mAlphaAnimator) {
            initAnim();
        }
        invalidate();
    }

    private void initAnim() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initAnim.()V", new Object[]{this});
            return;
        }

        mAlphaAnimator = ValueAnimator.ofInt(0, 0xFF);
        mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                // Only stores the alpha; the fade shows on the next invalidate, which comes from
                // setProgress or from the check animator.
                mFinishCircleAlpha = (Integer) animation.getAnimatedValue();
            }
        });
        mAlphaAnimator.setDuration(500);
        mAlphaAnimator.setInterpolator(new LinearInterpolator());

        mAlphaAnimator.start();
        //勾号动画
        tickvalueAnimator = ValueAnimator.ofInt(0, 100);
        tickvalueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                    return;
                }
                tickPrecent = (int) animation.getAnimatedValue();
                invalidate();
            }
        });
        tickvalueAnimator.setDuration(300);
        // The delay equals the fade's 500 ms duration, so the check starts drawing as the fade
        // completes.
        tickvalueAnimator.setStartDelay(500);
        tickvalueAnimator.setInterpolator(new LinearInterpolator());
        tickvalueAnimator.start();
    }

    public void setMaxProgress(float max) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMaxProgress.(F)V", new Object[]{this, new Float(max)});
            return;
        }
        this.mMaxProgress = max;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        int measuredWidth, measuredHeight;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        measuredWidth = widthSize;
        // Only an exact size is taken as given. Otherwise the size is just the padding, capped by
        // an AT_MOST limit, so wrap_content with no padding measures 0.
        if (widthMode != MeasureSpec.EXACTLY) {
            measuredWidth = getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                measuredWidth = Math.min(measuredWidth, widthSize);
            }
        }
        measuredHeight = heightSize;
        if (heightMode != MeasureSpec.EXACTLY) {
            measuredHeight = getPaddingTop() + getPaddingBottom();
            if (heightMode == MeasureSpec.AT_MOST) {
                measuredHeight = Math.min(measuredHeight, heightSize);
            }
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    public void onDetachedFromWindow() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();

        // Pausing, clearing listeners and nulling both animators stops updates after detach.
        // Because mAlphaAnimator becomes null, a later setProgress near the end starts a new
        // animation.
        if (null != mAlphaAnimator) {
            mAlphaAnimator.pause();
            mAlphaAnimator.removeAllUpdateListeners();
            mAlphaAnimator = null;
        }
        if (null != tickvalueAnimator) {
            tickvalueAnimator.pause();
            tickvalueAnimator.removeAllUpdateListeners();
            tickvalueAnimator = null;
        }
    }

    private static float getDensity(final Context context) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDensity.(Landroid/content/Context;)F", new Object[]{context})).floatValue();
        }
        // Density is pixels per dp, so a density of 3.0 makes the 3 dp check stroke 9 px.
        return context.getResources().getDisplayMetrics().density;
    }

    public static Object ipc$super(TaopaiCircleProgressView taopaiCircleProgressView, String s, Object... objArr) throws InstantReloadException {
        // Matches the name to a super call by its string hash code; any other name throws
        // InstantReloadException with the name and its hash.
        switch (s.hashCode()) {
            case -1117127205:
                taopaiCircleProgressView.super$onDraw((Canvas) objArr[0]);
                return null;
            case 949399698:
                taopaiCircleProgressView.super$onDetachedFromWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/view/TaopaiCircleProgressView"}));
        }
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
