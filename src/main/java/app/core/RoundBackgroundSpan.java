/*
 * Draws a span of text on a rounded, colored background, sized by its own text size rather than
 * that of the surrounding text. getSize measures the text and stores the padded width, which draw
 * then reuses. So draw depends on getSize having run first for the same text.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.taobao.homeai.foundation.utils.DisplayUtils;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int textWidth;
    private int backgroundColor;
    private int horizontalPadding;

    private float textSize;
    private int verticalPadding;

    public RoundBackgroundSpan(int backgroundColor, int horizontalPadding, float textSize, int verticalPadding) {
        this.backgroundColor = backgroundColor;
        this.horizontalPadding = horizontalPadding;
        // Taken in sp and stored in pixels.
        this.textSize = DisplayUtils.sp2px(textSize);
        this.verticalPadding = verticalPadding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        paint.setTextSize(textSize);
        float textSpan = paint.measureText(text,start,end);
        // A 50px-wide text with horizontalPadding 10 gives 70; fm is left untouched, so the line
        // height does not change.
        textWidth = (int)(textSpan + horizontalPadding * 2);
        return textWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        paint.setAntiAlias(true);
        float width = textWidth;
        float height = (paint.descent() - paint.ascent()) + verticalPadding * 2;
        // The horizontal padding also serves as the corner radius, and the box starts one descent
        // below the line top.
        canvas.drawRoundRect(new RectF(x, top + paint.descent(),  width + x, top + paint.descent()+height), horizontalPadding, horizontalPadding, paint);
        paint.setColor(oldColor);
        paint.setTextSize(textSize);
        canvas.drawText(text, start, end, x + horizontalPadding, y - paint.descent(), paint);
    }

}
