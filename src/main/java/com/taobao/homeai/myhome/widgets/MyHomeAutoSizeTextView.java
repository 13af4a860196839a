/*
 * Shrinks the text size until the text fits the width left after horizontal padding. The size read
 * at construction is the upper bound and setMinTextSize gives the lower bound. refitText runs when
 * the text or the width changes, measuring on a separate Paint so the view's own paint changes
 * only when the final size is set.
 */
package com.taobao.homeai.myhome.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.taobao.homeai.view.IHomeTextView;

public class MyHomeAutoSizeTextView extends IHomeTextView {
    private static final String TAG = "AutoScaleTextview";
    private Paint textPaint;
    /**
     * Never updated after construction, so shorter text later grows back up to this size.
     */
    private float preferredTextSize;
    private float minTextSize;

    public MyHomeAutoSizeTextView(Context context) {
        this(context, null);
    }

    public MyHomeAutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHomeAutoSizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint = new Paint();
        preferredTextSize = getTextSize();
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }

    private void refitText(String text, int textWidth) {
        // Before layout the width is 0 and nothing happens; onSizeChanged refits once a width is
        // known.
        if (textWidth > 0 && text != null && text.length() != 0) {
            int targetWidth = textWidth - this.getPaddingLeft() - this.getPaddingRight();
            textPaint.set(this.getPaint());
            textPaint.setTextSize(preferredTextSize);
            float realWidth;
            if ((realWidth = textPaint.measureText(text)) <= (float) targetWidth) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, preferredTextSize);
            } else {
                float high = preferredTextSize;
                float low = minTextSize;
                float threshold = 0.5F;

                // Binary search: high is always a size measured too wide and low is the minimum or
                // a size that fit, stopping within 0.5 px. With preferred 40 and min 10, 25 fits
                // so low becomes 25, then 32.5 is too wide so high becomes 32.5.
                while (high - low > threshold) {
                    float size = (low + high) / 2.0F;
                    textPaint.setTextSize(size);

                    realWidth = textPaint.measureText(text);
                    if (realWidth >= (float) targetWidth) {
                        high = size;
                    } else {
                        low = size;
                    }
                }

                // low fits unless it is still minTextSize, which is applied whether or not the
                // text fits at that size.
                setTextSize(TypedValue.COMPLEX_UNIT_PX, low);
            }
        }

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        this.refitText(text.toString(), this.getWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only width affects fitting, so height-only changes skip the refit.
        if (w != oldw) {
            this.refitText(this.getText().toString(), w);
        }

    }
}
