/*
 * Draws a bitmap as a round marker centred on a position, rotated about that centre, and hit-tests
 * it by distance from that centre. makeCircleBitmap builds the bitmap draw expects: a 2·radius
 * square in which the source image is clipped to a disc inset by a 3dp transparent border.
 * setPosition must run before draw and isHit give meaningful results. The scale factors and layer
 * are fixed constants.
 */
package app.media;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import com.taobao.homeai.foundation.utils.DensityUtils;

public class CircleMarker implements MarkerShape {

    /**
     * Expected to be a 2·radius square (as makeCircleBitmap returns) so that drawing it at
     * (-radius, -radius) centres it on the offset; while null, draw does nothing.
     */
    public Bitmap bitmap;

    public int radius;
    public int offsetX, offsetY;
    public float rotation;

    public CircleMarker(int radius) {
        this.radius = radius;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        if(bitmap != null) {
            canvas.save();
            // Translating before rotating makes the rotation pivot on the marker centre rather
            // than the canvas origin.
            canvas.translate(offsetX, offsetY);
            canvas.rotate(rotation);
            canvas.drawBitmap(bitmap, -radius, -radius, null);
            canvas.translate(-offsetX, -offsetY);
            canvas.restore();
        }
    }

    @Override
    public void setPosition(int offsetX, int offsetY, float rotation) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.rotation = rotation;
    }

    @Override
    public boolean isHit(int x, int y) {
        // Strictly less than the radius: with radius 10 and offset (0,0), the point (6,8) lies
        // exactly 10 away and is not a hit.
        return (Math.sqrt(Math.pow(x - offsetX, 2) + Math.pow(y - offsetY, 2))) < radius;
    }

    @Override
    public Object getRadiusValue() {
        // Returns a boxed Integer; because the interface method is generic, the caller's
        // assignment target fixes the cast, so assigning it to any type other than Integer throws
        // ClassCastException.
        return getRadius();
    }

    @Override
    public float getEnlargeScale() {
        return 1.5f;
    }

    @Override
    public float getShrinkScale() {
        return 0.4f;
    }

    @Override
    public float getMinScale() {
        return 0.6f;
    }

    @Override
    public int getLayer() {
        return 1;
    }

    public Integer getRadius() {
        return radius;
    }

    public static Bitmap makeCircleBitmap(Bitmap bitmap, int radius){

        Paint paint = new Paint();
        paint.setAntiAlias(true);//设置画笔的锯齿效果
        paint.setFilterBitmap(true);

        // The disc is drawn with radius minus this border, leaving a transparent ring; for example
        // radius 50 with a 9px border gives a 41px disc.
        int borderWidth = DensityUtils.dip2px(3.0f);

        Bitmap buffer = Bitmap.createBitmap(radius * 2, radius * 2, bitmap.getConfig());
        Canvas canvas = new Canvas(buffer);
        canvas.drawCircle(radius, radius, radius - borderWidth, paint);

        // SRC_IN keeps source pixels only where the buffer is already opaque, so the next draw is
        // clipped to the disc.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        //绘制时开启抗锯齿和位图过滤
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // The whole source is scaled into the 2·radius square whatever its aspect ratio, so
        // non-square images are stretched.
        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), new Rect(0, 0, radius * 2, radius * 2), paint);

        return buffer;
    }
}
