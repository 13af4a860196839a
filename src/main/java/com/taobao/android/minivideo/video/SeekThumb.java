/*
 * Draws a slider thumb as either a bitmap or a filled circle, and tracks its horizontal center,
 * its pressed state and its touch area. The constructor picks the mode: when radius and both
 * colors are all -1, bitmaps are drawn; otherwise circles are drawn, with defaults replacing any
 * -1 argument. Callers move the thumb with setCenterX, switch press and release from touch
 * handling, test hits with isTouched and call draw to render the current state.
 */
package com.taobao.android.minivideo.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.TypedValue;

public class SeekThumb {

    private boolean pressed = false;

    private final float centerY;

    private final float bitmapHalfWidth;
    private final float bitmapHalfHeight;
    private final Bitmap normalBitmap;
    private final Bitmap pressedBitmap ;
    /**
     * Set once in the constructor, this flag decides whether draw paints bitmaps or circles.
     */
    private boolean useBitmap;

    private final float pressedHalfWidth;
    private final float pressedHalfHeight;

    private Paint normalPaint;
    private Paint pressedPaint ;
    private int normalColor;
    private int pressedColor ;
    private float radius ;
    private float touchSlop;
    private float centerX;

    public SeekThumb(Context context, float centerY, int normalColor, int pressedColor, float radius, int normalResId, int pressedResId) {

            // Each bitmap is made from its own resource at half the source width and full height. For
            // example, a 100×40 resource becomes 50×40.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), normalResId);
            // Both bitmaps are decoded even in circle mode, because the half sizes below are
            // always read from them.
            normalBitmap = scaleBitmap(bitmap, bitmap.getWidth()/2, bitmap.getHeight());
            Bitmap pressedSource = BitmapFactory.decodeResource(context.getResources(), pressedResId);
            pressedBitmap = scaleBitmap(pressedSource, pressedSource.getWidth()/2, pressedSource.getHeight());

        // -1 means "not given"; as an int color it equals opaque white, 0xffffffff, so white
        // cannot be passed as a color.
        if(radius == -1 && normalColor==-1 && pressedColor == -1){
            useBitmap = true;
        }else{
            useBitmap = false;
            if(radius == -1){
                // The default radius is 14 dip, converted to pixels the same way as a given
                // radius.
                this.radius = 14;
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.radius, context.getResources().getDisplayMetrics());
            }else{
                this.radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radius, context.getResources().getDisplayMetrics());
            }

            if(normalColor == -1){
                this.normalColor = 0xff33b5e5;
            }else{
                this.normalColor = normalColor;
            }

            if(pressedColor == -1){
                // Both defaults are the same color, so the circle changes color when pressed only
                // if a pressed color is passed.
                this.pressedColor = 0xff33b5e5;
            }else{
                this.pressedColor = pressedColor;
            }

            normalPaint = new Paint();
            normalPaint.setColor(this.normalColor);
            normalPaint.setAntiAlias(true);

            pressedPaint = new Paint();
            pressedPaint.setColor(this.pressedColor);
            pressedPaint.setAntiAlias(true);
        }



        bitmapHalfWidth = normalBitmap.getWidth() / 2f;
        bitmapHalfHeight = normalBitmap.getHeight() / 2f;

        pressedHalfWidth = pressedBitmap.getWidth() / 2f;
        pressedHalfHeight = pressedBitmap.getHeight() / 2f;

        // Math.max uses the raw radius argument, so the slop is at least 24 dip; for example,
        // radius 30.7 truncates to 30 dip, and radius -1 gives 24 dip.
        this.touchSlop = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (int) Math.max(24.0f, radius), context.getResources().getDisplayMetrics());

        // The thumb starts with its normal bitmap's left edge at x = 0, in circle mode as well.
        this.centerX = bitmapHalfWidth;
        this.centerY = centerY;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Example: scaling 100×40 to 50×40 uses factors 0.5 and 1.0, with filtering on.
        matrix.postScale(((float) width) / w, ((float) height) / h);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public float getBitmapHalfWidth() {
        return bitmapHalfWidth;
    }

    public void setCenterX(float x) {
        centerX = x;
    }

    public float getCenterX() {
        return centerX;
    }

    public boolean isPressed() {
        return pressed;
    }

    public void press() {
        pressed = true;
    }

    public void release() {
        pressed = false;
    }

    public boolean isTouched(float x, float y) {
        // The hit area is a square with sides of twice touchSlop around the center.
        return Math.abs(x - centerX) <= touchSlop
                && Math.abs(y - centerY) <= touchSlop;
    }

    public void draw(Canvas canvas) {

        if(useBitmap)
        {
            final Bitmap b = pressed ? pressedBitmap : normalBitmap;
            // Each bitmap is centered by its own half size, so normal and pressed images of
            // different sizes share the same center.
            if (!pressed) {
                canvas.drawBitmap(b, centerX - bitmapHalfWidth, centerY - bitmapHalfHeight, null);
            } else {
                canvas.drawBitmap(b, centerX - pressedHalfWidth, centerY - pressedHalfHeight, null);
            }
        }else{
            if(pressed){
                canvas.drawCircle(centerX, centerY, radius, pressedPaint);
            }else {
                canvas.drawCircle(centerX, centerY, radius, normalPaint);
            }
        }
    }
}
