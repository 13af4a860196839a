/*
 * Renders a single-line numeric-style entry field as a row of fixed slots, drawing each typed
 * character centred in its slot and a small filled circle for each empty one. onTextChanged copies
 * the text into mInputContent one character per slot, upper-cased, and starts the breathing
 * animator while any slot is empty or cancels it once every slot is filled. Each animator tick
 * stores its scale in animatedValue and invalidates, so onDraw grows and shrinks the circle of the
 * first empty slot only. Slot count, radius, colour and timing come from the defaults or from
 * setBuilder.
 */
package com.taobao.homeai.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

public class BreathableInputTextView extends AppCompatEditText implements View.OnKeyListener {
    /**
     * 输入字符串个数的最大值
     */
    private int mMaxCount = 6;

    /**
     * 呼吸动画时长
     */
    private int mBreathDuration = 290;

    /**
     * 圆形半径
     */
    private int mCircleRadius;

    /**
     * 呼吸效果开始时的圆形大小比例
     */
    public float minScaleValue = 1f;

    /**
     * 呼吸效果结束时的圆形大小比例
     */
    public float maxScaleValue = 1.3f;


    /**
     * One entry per slot, each holding a single upper-cased character or an empty or null string;
     * onDraw and getInputContent both read it.
     */
    private String[] mInputContent;

    /**
     * Half the width of one slot and the vertical centre of the content area; slot i is centred at
     * mFirstCircleX * (2i + 1).
     */
    private float mFirstCircleX, mFirstCircleY;

    private Context mContext;

    private OnCompleteListener mCompleteListener;


    public BreathableInputTextView(Context context) {
        this(context, null);
    }

    public BreathableInputTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BreathableInputTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        this.setCursorVisible(false);
        // The length filter caps the text at the slot count (6 by default), so onTextChanged never
        // sees more characters than there are slots.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mMaxCount)});
        setBackgroundColor(Color.TRANSPARENT);
        getPaint().setStyle(Paint.Style.FILL);
        getPaint().setAntiAlias(true);

        mCircleRadius = dip2px(6);

        setOnKeyListener(this);
        setSingleLine(true);
        setMaxLines(1);
        reset();
    }

    /**
     * Copies every Style2 field in, or does nothing on null. An animator already built by
     * startOrEndAnimation keeps the scale range and duration it was created with.
     */
    public void setBuilder(Style2 style) {
        if (style != null) {
            mMaxCount = style.maxCount;
            mBreathDuration = style.breathDuration;
            mCircleRadius = style.circleRadius;
            minScaleValue = style.minScale;
            maxScaleValue = style.maxScale;
            getPaint().setColor(style.color);
            getPaint().setTextSize(style.textSize);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division: with a width of 600, no padding and 6 slots this gives 600 / 6 / 2 =
        // 50, so centres fall at 50, 150 … 550.
        mFirstCircleX =  (w- getPaddingLeft() - getPaddingRight()) / mMaxCount / 2 ;
        mFirstCircleY = (h - getPaddingTop()- getPaddingBottom()) / 2;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int length = mInputContent.length;
        for (int i = 0; i < length; i++) {
            String text = mInputContent[i];
            float centerX = mFirstCircleX;
            float centerY = mFirstCircleY;
            centerX = centerX + (mFirstCircleX * i * 2);
            if (TextUtils.isEmpty(text)) {
                //没有输入字符 绘制小圆
                float currentRadius = mCircleRadius * animatedValue;
                // When the previous slot is also empty the circle keeps the plain radius, so only
                // the first empty slot after the typed characters breathes.
                if (i != 0 && TextUtils.isEmpty(mInputContent[i - 1])) {
                    //第一个点保持动画效果，其他点呼吸圆只能有一个
                    currentRadius = mCircleRadius;
                }
                canvas.drawCircle(centerX, centerY, currentRadius, getPaint());
            } else {
                //输入字符串 绘制文字
                float textWidth = getPaint().measureText(text);
                float textX = centerX - textWidth / 2;
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                // 文字高度
                float fontHeight = fontMetrics.descent - fontMetrics.ascent;
                // Centres the text vertically: half the font height below the view middle is the
                // bottom of the glyph box, and subtracting descent moves it up to the baseline.
                float textY = getHeight() / 2 + fontHeight / 2 - fontMetrics.descent;
                canvas.drawText(text, textX, textY, getPaint());
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mMaxCount <= 0) {
            //不显示
            return;
        }
        boolean full = false;
        // Here full means "at least one slot is still empty" and is passed on as the animation
        // start flag.
        if (TextUtils.isEmpty(text)) {
            //输入框没有字符 重置
            reset();
            full = true;
        } else {
            int length = mInputContent.length;
            for (int i = 0; i < length; i++) {
                if (i < text.length()) {
                    // Characters beyond the slot count are ignored because the loop only runs over
                    // mInputContent.length.
                    mInputContent[i] = String.valueOf(text.charAt(i)).toUpperCase();
                } else {
                    //还有未输入的格子
                    mInputContent[i] = "";
                    full = true;
                }
            }
        }
        if (!full) {
            //输入完成
            if (mCompleteListener != null) {
                // Reached only when every slot is filled and a listener is set; the returned
                // string is not used here.
                getInputContent();
            }
        }
        startOrEndAnimation(full);
        invalidate();
    }

    private float animatedValue;
    private ValueAnimator valueAnimator;

    /**
     * start or end animation.
     *
     * @param start true to restart the breathing animation, false to cancel it
     */
    private void startOrEndAnimation(boolean start) {
        if (valueAnimator == null) {
            // Built once on the first call; later calls only restart or cancel this same animator.
            valueAnimator = ValueAnimator.ofFloat(minScaleValue, maxScaleValue);
            valueAnimator.setDuration(mBreathDuration);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatedValue = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
        }
        if (start) {
            // Ending before starting restarts the breathing cycle from minScaleValue instead of
            // continuing mid-cycle.
            valueAnimator.end();
            valueAnimator.start();
        } else {
            valueAnimator.cancel();
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        //不允许滚动到中间
        super.onSelectionChanged(selStart, selEnd);
        if (selStart == selEnd) {
            // A collapsed cursor is forced to the end of the text, so typing always appends and
            // slots fill from left to right.
            setSelection(getText().length());
        }
    }

    /**
     * 获取输入内容
     *
     * @return 已输入的字符拼接成的字符串
     */
    public String getInputContent() {
        StringBuilder builder = new StringBuilder(mMaxCount);
        for (String str : mInputContent) {
            builder.append(str);
        }
        return builder.toString();
    }

    /**
     * Reuses the array when it is long enough and blanks each slot; a freshly allocated array
     * holds nulls, which TextUtils.isEmpty treats as empty. It also resets the paint colour to the
     * view's current text colour.
     */
    private void reset() {
        if (mInputContent == null || mInputContent.length < mMaxCount) {
            mInputContent = new String[mMaxCount];
        } else {
            for (int i = 0; i < mInputContent.length; i++) {
                mInputContent[i] = "";
            }
        }
        if (getPaint() != null) {
            getPaint().setColor(getCurrentTextColor());
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // On release of forward-delete, clears the last non-empty slot and redraws. The widget's
        // text is left unchanged, and returning false lets the default key handling run as well.
        if (keyCode == KeyEvent.KEYCODE_FORWARD_DEL && event.getAction() == KeyEvent.ACTION_UP) {
            //处理删除事件
            for (int i = mInputContent.length - 1; i >= 0; i--) {
                if (!TextUtils.isEmpty(mInputContent[i])) {
                    mInputContent[i] = "";
                    invalidate();
                    break;
                }
            }
            return false;
        }
        return false;
    }

    public interface OnCompleteListener {

    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        mCompleteListener = listener;
    }


    private int dip2px(float dpValue) {
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6 dp at density 3 gives 6 * 3 + 0.5 = 18.5, truncated to
        // 18.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Plain value holder read field by field in setBuilder; circleRadius is in pixels, not dp.
     */
    public static class Style2 {
        public int circleRadius;
        public int color;
        public int maxCount;
        public int textSize;
        public int breathDuration;
        public float minScale;
        public float maxScale;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            // Ending the animator stops its updates while the view is detached.
            valueAnimator.end();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts breathing on reattach only when at least one slot is empty, so a completed
        // entry stays still.
        if (mMaxCount <= 0 || mInputContent == null) {
            return;
        }
        for (String text : mInputContent) {
            if (TextUtils.isEmpty(text)) {
                startOrEndAnimation(true);
                break;
            }
        }
    }
}
