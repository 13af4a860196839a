/*
 * TextView whose setLineSpacingNoPadding rescales a line-spacing multiplier by the ratio of the
 * current text's measured glyph height to the font's line spacing.
 */
package com.taobao.android.bifrost.component;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class NoPaddingTextView extends TextView {
    public NoPaddingTextView(Context context) {
        super(context);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoPaddingTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLineSpacingNoPadding(float add ,float mult){
        // getTextSize already returns pixels, and it is converted again as if it were dp, so at
        // density 2 a 20px size becomes 40. Both measurements below use this same size.
        int fontHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getTextSize(), getResources().getDisplayMetrics());

        Paint paint = new Paint();
        paint.setTextSize(fontHeight);

        Rect rect =new Rect();
        paint.getTextBounds(getText().toString(),0,getText().length(),rect);

        float spacing = paint.getFontSpacing();

        // For example, glyph bounds 30px tall, font spacing 40 and mult 1.2 give 30 × 1.2 / 40 =
        // 0.9. Empty text has zero-height bounds, which gives a multiplier of 0.
        setLineSpacing(add,Math.abs(rect.top - rect.bottom)*mult /spacing);
    }
}
