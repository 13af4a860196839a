// Stand-in for the image loader's (Phenix) rounded-corner processor with a background (short name c): rounds the image's corners by the radius and fills the corners cut away with the colour.
package com.taobao.phenix.compat.effects;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import app.media.BitmapProcessor;

public class c implements BitmapProcessor {
    private final float radius;
    private final int color;

    public c(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public String getName() {
        return "RoundedCornersOn" + radius + "c" + color;
    }

    @Override
    public Bitmap process(String module, BitmapCreator creator, Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Bitmap out = creator.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        return out;
    }
}
