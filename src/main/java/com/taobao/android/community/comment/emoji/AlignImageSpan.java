/*
 * An ImageSpan that draws a bitmap inside a line of text and places it vertically by its alignment
 * mode. getSize widens the line's font metrics so the image fits, and draw moves the canvas to the
 * matching vertical offset before drawing the drawable. The Bitmap constructor always picks center
 * alignment. getSize reads the drawable through a weak-reference cache, so repeated measuring
 * reuses one instance while it stays reachable.
 */
package com.taobao.android.community.comment.emoji;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

public class AlignImageSpan extends ImageSpan {

    /**
     * These values differ from ImageSpan's ALIGN_BOTTOM (0) and ALIGN_BASELINE (1), so every mode
     * can share one switch.
     */
    public static final int ALIGN_TOP = 3;
    public static final int ALIGN_CENTER = 4;
    /**
     * Weakly held, so the drawable can be reclaimed; getCachedDrawable then fetches it again.
     */
    private WeakReference<Drawable> drawableRef;

    public AlignImageSpan(Bitmap b) {
        super(b, ALIGN_CENTER);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getCachedDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint.FontMetrics fmPaint = paint.getFontMetrics();
            // These gaps are kept when ascent or descent move, so the font's extra padding above
            // and below is preserved around the image.
            float topToAscent = fmPaint.top - fmPaint.ascent;
            float descentToBottom = fmPaint.bottom - fmPaint.descent;
            float span = fmPaint.descent - fmPaint.ascent;
            int drawSize = rect.height();
            switch (mVerticalAlignment) {
                case ALIGN_TOP://将图片顶部与文本顶部对齐
                    float top = fmPaint.ascent + drawSize;
                    fm.descent = (int) top;
                    fm.bottom = (int) (top + descentToBottom);
                    break;

                case ALIGN_BASELINE://将图片底部与文本基线对齐
                    top = -drawSize;
                    fm.ascent = (int) top;
                    fm.top = (int) (fm.ascent + topToAscent);
                    break;

                case ALIGN_CENTER:
                    // Example: ascent -30 and descent 10 give span 40 and a text center of -10. A
                    // 60px image then gets top -40 and bottom 20.
                    top = fmPaint.descent - span / 2; //选中span的中心
                    top = top - drawSize / 2f;
                    float bottom = top + drawSize;

                    fm.ascent = (int) top;
                    fm.top = (int) (top + topToAscent);
                    fm.descent = (int) bottom;
                    fm.bottom = (int) (bottom + descentToBottom);
                    break;

                default:
                    top = fmPaint.descent - drawSize;
                    fm.ascent = (int) top;
                    fm.top = (int) (top + topToAscent);
                    break;
            }
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        float transY;
        switch (mVerticalAlignment) {
            case ALIGN_TOP://顶部对齐
                transY = top;
                break;

            case ALIGN_CENTER://居中对齐
                // Example: line top 0, bottom 70 and image height 60 give transY 5, which leaves
                // equal space above and below.
                transY = top + (bottom - top - rect.height()) / 2.0F;
                break;

            case ALIGN_BASELINE://基线对齐
                transY = y - rect.height();
                break;

            case ALIGN_BOTTOM://最底部对齐
            default://默认最底部对齐
                transY = bottom - rect.height();
                break;
        }

        // Save and restore keep the translation from reaching whatever is drawn on this canvas
        // next.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

    /**
     * getDrawable is called only when there is no reference yet or its drawable has been cleared.
     */
    private Drawable getCachedDrawable() {
        Drawable d = null;
        if (drawableRef != null) {
            d = drawableRef.get();
        }

        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }
        return d;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface Alignment {
    }

}
