package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.taobao.taopai.stage.TypefaceFactory;

/**
 * Reuses one Canvas and one TextPaint, so calls must not overlap across threads.
 */
public class TextBitmapRenderer {
    private final Canvas canvas = new Canvas();
    private final TextPaint paint = new TextPaint();

    public TextBitmapRenderer() {
    }

    public Bitmap renderText(String text, float textSize, int color, int typefaceType) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTypeface(TypefaceFactory.createTypeface(typefaceType));
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL);
        Paint.FontMetricsInt metrics = paint.getFontMetricsInt();

        // Width is the text advance rounded up, and height is bottom minus top. For example, top
        // -30 and bottom 8 give 38 rows. Empty text is given width 1, since createBitmap rejects 0.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) Math.ceil(paint.measureText(text))), metrics.bottom - metrics.top, Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        // A baseline at -top (30 in that example) keeps the tallest glyphs inside the bitmap.
        canvas.drawText(text, 0, -metrics.top, paint);
        return bitmap;
    }
}
