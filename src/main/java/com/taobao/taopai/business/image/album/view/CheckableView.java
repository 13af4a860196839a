/*
 * Draws a round selection marker that shows either a tick or a number. The constructor reads
 * colours, sizes and the type from styled attributes and prepares the paints and drawables once.
 * onDraw then paints either the checked background with a tick or a number, or the unchecked
 * filled and outlined circle with a tick. setChecked, setNumber and toggle change state and
 * invalidate, and setNumberWithAnimation and toggle add a scale bounce. onMeasure forces a square
 * that defaults to 30 dp per side.
 */
package com.taobao.taopai.business.image.album.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.taobao.homeai.R;

/**
 * 带动画的复选勾
 */

public class CheckableView extends View implements Checkable {

    /**
     * Values for mType: TYPE_NORMAL draws a tick when checked and TYPE_NUMBER draws mNumber;
     * onDraw compares against the literals 0 and 1.
     */
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_NUMBER = 1;
    private static final float DEFAULT_STROKE_WIDTH = 1.5f;                                          // 勾的笔画宽度
    private static final int CONTENT_SIZE = 16;                                                      // 勾的宽高
    private static final int DEFAULT_VIEW_SIZE = 30;                                                 // 自身的宽高
    public static final int DEFAULT_RADIUS = 10;
    public static final int DEFAULT_TEXT_SIZE = 14;
    private float mDensity;
    private boolean mEnabled = true;
    private boolean mChecked;
    private int mRadius;
    private int mBorderColor = 0xFFFFFFFF;
    private float mBorderWidth;
    private int mCheckBackgroundColor = Color.parseColor("#ff5000");
    private int mUnCheckbgColor = Color.parseColor("#66000000");
    /**
     * -1 means no number; onDraw skips the text in that case, and unchecking resets the field to
     * it.
     */
    private int mNumber = -1;

    /**
     * checkView的样子
     * */
    private int mType;
    private int mTextSize;
    private int mTextColor;

    private TextPaint mTextPaint;
    private Paint mStrokePaint;                                                                      // 边框
    private Paint mDefaultBgPaint;                                                                   // 非选中状态的背景
    private Paint mCheckBgPaint;
    private Drawable mCheckDrawable;                                                                 // 勾画
    private Drawable mCheckedBgDrawable;
    private Rect mCheckRect;                                                                         // 勾的大小

    public CheckableView(Context context) {
        this(context, null);
    }

    public CheckableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
        // Density converts the dp defaults below to pixels, e.g. the 1.5 dp border becomes 3 px at
        // density 2.
        mDensity = context.getResources().getDisplayMetrics().density;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CheckableView);
        mBorderColor = typedArray.getColor(R.styleable.CheckableView_piso_borderColor, 0xFFFFFFFF);
        mBorderWidth = typedArray.getDimensionPixelOffset(R.styleable.CheckableView_piso_borderWidth, (int) (DEFAULT_STROKE_WIDTH * mDensity));
        mRadius = typedArray.getDimensionPixelOffset(R.styleable.CheckableView_piso_radius, (int) (DEFAULT_RADIUS * mDensity));
        mType = typedArray.getInt(R.styleable.CheckableView_piso_type,TYPE_NORMAL);
        mTextSize = typedArray.getDimensionPixelSize(R.styleable.CheckableView_textSize, (int)(DEFAULT_TEXT_SIZE*mDensity));
        mTextColor = typedArray.getColor(R.styleable.CheckableView_textColor, 0xFFFFFFFF);
        mCheckBackgroundColor = typedArray.getColor(R.styleable.CheckableView_checkedbgColor, mCheckBackgroundColor);
        mUnCheckbgColor = typedArray.getColor(R.styleable.CheckableView_unCheckbgColor, mUnCheckbgColor);
        typedArray.recycle();

        // 边框笔
        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setDither(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OVER));
        mStrokePaint.setStrokeWidth(mBorderWidth);
        mStrokePaint.setColor(mBorderColor);

        mDefaultBgPaint = new Paint();
        mDefaultBgPaint.setAntiAlias(true);
        mDefaultBgPaint.setDither(true);
        mDefaultBgPaint.setStyle(Paint.Style.FILL);
        mDefaultBgPaint.setColor(mUnCheckbgColor);

        // 背景色
        mCheckBgPaint = new Paint();
        mCheckBgPaint.setAntiAlias(true);
        mCheckBgPaint.setStyle(Paint.Style.FILL);
        mCheckBgPaint.setColor(mCheckBackgroundColor);
        mCheckBgPaint.setDither(true);

        mTextPaint =new TextPaint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTextSize(mTextSize);

        // 勾
        Drawable checkDrawable = ResourcesCompat.getDrawable(
                context.getResources(),R.drawable.taopai_check, context.getTheme()
        );
        // The tick is tinted with the border colour, so the tick and the unchecked outline always
        // share one colour.
        DrawableCompat.setTintList(checkDrawable, ColorStateList.valueOf(mBorderColor));
        mCheckDrawable = checkDrawable;
        mCheckedBgDrawable = ResourcesCompat.getDrawable(
                context.getResources(),R.drawable.taopai_checked_bg,getContext().getTheme()
        );
    }

    public void triggerBubbleAnimation(){
        // Fourteen keyframes spread over 250 ms: the scale grows from half size past full size to
        // 1.3, then settles back to 1.0, giving a bounce.
        float[] scaleArray = new float[]{0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f, 1.1f, 1.2f,1.3f, 1.25f, 1.2f, 1.15f, 1.1f, 1.0f};
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(this, "scaleX", scaleArray),
                ObjectAnimator.ofFloat(this, "scaleY", scaleArray)
        );
        set.setDuration(250);
        set.start();
    }

    public void setNumberWithAnimation(int number){
        setNumber(number);
        triggerBubbleAnimation();
    }

    /**
     * 设置显示的数字
     */
    public void setNumber(int number){
        // A new number also marks the view checked; a repeated value is ignored and causes no
        // redraw.
        if (this.mNumber != number){
            mChecked = true;
            mNumber = number;
            invalidate();
        }
    }

    public int getType(){
        return mType;
    }

    public void setType(int type){
        this.mType = type;
        invalidate();
    }

    @Override
    public void setChecked(boolean isChecked) {

        if (mChecked != isChecked) {
            mChecked = isChecked;
            invalidate();
        }
        // Unchecking always clears the number, even when the view was already unchecked, so a
        // later setNumber with the old value still takes effect.
        if (!isChecked){
            mNumber = -1;
        }

    }

    @Override
    public void setEnabled(boolean enabled) {

        if (mEnabled != enabled) {
            mEnabled = enabled;
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        int originX = getWidth() / 2;
        int originY = getHeight() / 2;

        if (mChecked) {

            // The checked background fills a square of side 2 × mRadius around the centre; with
            // the 10 dp default radius at density 2 that is 40 px.
            mCheckedBgDrawable.setBounds(new Rect(originX - mRadius, originY - mRadius, originX + mRadius, originY + mRadius));
            mCheckedBgDrawable.draw(canvas);
            if (mType == 0){
                mCheckDrawable.setBounds(getTickRect());
                mCheckDrawable.draw(canvas);
            }else if (mType == 1){
                if (mNumber != -1){
                    String text = String.valueOf(mNumber);
                    float textWidth = mTextPaint.measureText(text);
                    // Centres the text vertically: ascent is negative, so (height − descent −
                    // ascent) / 2 puts the middle of the glyphs at the middle of the canvas;
                    // startX centres horizontally the same way.
                    int baseLine = (int) (canvas.getHeight () - mTextPaint.descent () - mTextPaint.ascent ()) / 2;
                    int startX = (int) (canvas.getWidth() - textWidth) / 2;
                    canvas.drawText(text,startX,baseLine,mTextPaint);
                    canvas.save();
                }

            }

        } else {
            // 非选中状态
            canvas.drawCircle(originX, originY, mRadius, mDefaultBgPaint);
            // Fill and border use the same radius, so the stroke straddles the circle's edge, half
            // inside and half outside.
            canvas.drawCircle(originX, originY, mRadius, mStrokePaint);
            mCheckDrawable.setBounds(getTickRect());
            mCheckDrawable.draw(canvas);

        }

        // The disabled state is shown by halving the whole view's alpha rather than by changing
        // any paint.
        setAlpha(mEnabled ? 1.0f : 0.5f);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes start from 30 dp, and the larger result becomes both sides, so the view is
        // always square; an exact width of 80 px with an AT_MOST height at density 2 gives max(80,
        // 60) = 80 px square.
        int defaultSide = (int) (DEFAULT_VIEW_SIZE * mDensity);
        int maxSize = Math.max(
                getDefaultSize(defaultSide, widthMeasureSpec),
                getDefaultSize(defaultSide, heightMeasureSpec)
        );
        setMeasuredDimension(maxSize, maxSize);
    }

    public static int getDefaultSize(int size, int measureSpec) {
        int result = size;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            // EXACTLY replaces the default with the spec size and falls through to the shared
            // return; AT_MOST and UNSPECIFIED ignore the spec size and return the default, even
            // when it exceeds an AT_MOST limit.
            case MeasureSpec.EXACTLY:
                result = specSize;
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
            default:
                return result;
        }
    }

    private Rect getTickRect() {
        if (mCheckRect == null) {
            // Centres a 16 dp square: at 60 px width and density 2, offset = 30 − 16 = 14, giving
            // (14, 14, 46, 46). The bottom edge is also taken from the width, which relies on
            // onMeasure's square size. The rect is cached, so it reflects the width at its first
            // use.
            int offset = (int) (getWidth() / 2 - CONTENT_SIZE * mDensity / 2);
            mCheckRect = new Rect(offset, offset, getWidth() - offset, getWidth() - offset);
        }
        return mCheckRect;
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        // The bounce plays only when the toggle leaves the view checked.
        setChecked(!mChecked);
        if (mChecked){
            triggerBubbleAnimation();
        }
    }


}
