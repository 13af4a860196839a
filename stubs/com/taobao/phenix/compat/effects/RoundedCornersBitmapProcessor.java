// Stand-in for the image loader's (Phenix) rounded-corner processor: clips the image to a rectangle with rounded corners.
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.media.BitmapProcessor;

public class RoundedCornersBitmapProcessor implements BitmapProcessor {
    private final int width;
    private final int height;
    private final int radius;
    private final int margin;

    /** width and height 0 keep the image's own size; margin insets the rounded rectangle. */
    public RoundedCornersBitmapProcessor(int width, int height, int radius, int margin) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.margin = margin;
    }

    /** The image's own size with the corners rounded by the radius, inset by the margin. */
    public RoundedCornersBitmapProcessor(int radius, int margin) {
        this(0, 0, radius, margin);
    }

    @Override
    public String getName() {
        return "RoundedCorners" + width + "x" + height + "r" + radius + "m" + margin;
    }

    @Override
    public Bitmap process(String module, BitmapCreator creator, Bitmap bitmap) {
        int w = width > 0 ? width : bitmap.getWidth();
        int h = height > 0 ? height : bitmap.getHeight();
        Bitmap out = creator.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Bitmap src = w == bitmap.getWidth() && h == bitmap.getHeight() ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
        paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(margin, margin, w - margin, h - margin), radius, radius, paint);
        return out;
    }
}
