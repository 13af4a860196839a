/*
 * Produces a copy of a bitmap scaled to cover a target width and height, with only the centered
 * target-sized region painted and rounded on all corners or on one chosen side. process picks the
 * scale from the aspect ratios and sizes the output bitmap, which comes from the supplied creator.
 * drawRoundRect then paints that region through a scaled shader, so the source shows only inside
 * the rounded shape. getName joins every constructor parameter into one string, so processors
 * built with different settings get different names.
 */
package com.taobao.message.ui.category.optimization;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.pexode.PexodeOptions;

import app.media.BitmapProcessor;

public class CenterRoundedCornersBitmapProcessor implements BitmapProcessor
{
    /**
     * When this static hook is set, every method below passes its call and arguments to it through
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private final int mTargetWidth;
    private final int mTargetHeight;
    /**
     * Used as both the x and y corner radius; the one-sided modes also double it to size the
     * rounded strip.
     */
    private final int mRadius;
    private final CornerType mCornerType;

    public CenterRoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius) {
        this(targetWidth, targetHeight, radius, CornerType.ALL);
    }

    public CenterRoundedCornersBitmapProcessor(int targetWidth, int targetHeight, int radius, CornerType ct) {
        this.mTargetWidth = targetWidth;
        this.mTargetHeight = targetHeight;
        this.mRadius = radius;
        this.mCornerType = ct;
    }

    @Override
    public String getName() {
        final IpChange $ipChange = CenterRoundedCornersBitmapProcessor.$ipChange;
        if ($ipChange != null) {
            return (String)$ipChange.ipc$dispatch("getId.()Ljava/lang/String;", new Object[] { this });
        }
        // For example, target 100x100, radius 8 and CornerType.ALL give "W100$H100$R8$P0"; the
        // enum ordinal stands for the corner type.
        return "W" + this.mTargetWidth + "$H" + this.mTargetHeight + "$R" + this.mRadius + "$P" + this.mCornerType.ordinal();
    }

    @Override
    public Bitmap process(@NonNull final String key, @NonNull final BitmapCreator bitmapPool, @NonNull final Bitmap bitmap) {
        final IpChange $ipChange = CenterRoundedCornersBitmapProcessor.$ipChange;
        if ($ipChange != null) {
            return (Bitmap)$ipChange.ipc$dispatch("process.(Ljava/lang/String;Ltb/dlt$a;Landroid/graphics/Bitmap;)Landroid/graphics/Bitmap;", new Object[] { this, key, bitmapPool, bitmap });
        }
        final int w = bitmap.getWidth();
        final int h = bitmap.getHeight();
        float scale;
        int dstWidth;
        int dstHeight;
        float startX;
        float startY;
        float endX;
        float endY;
        // scale to cover the target size, then draw only the centered target area
        if (this.mTargetHeight * w > this.mTargetWidth * h) {
            // For the 400x200 example: scale = 100/200 = 0.5, dstWidth = 200, and the drawn span
            // is x 50..150, the centered 100-pixel target width.
            scale = (float) this.mTargetHeight / h;
            dstWidth = (int)(scale * w + 0.5);
            dstHeight = this.mTargetHeight;
            startX = (dstWidth - this.mTargetWidth) / 2.0f;
            startY = 0.0f;
            endX = (dstWidth + this.mTargetWidth) / 2.0f;
            endY = dstHeight;
        }
        else {
            // Taller or equal-ratio sources scale to the target width instead: source 200x400 and
            // target 100x100 give scale 0.5 and dstHeight 200.
            scale = (float) this.mTargetWidth / w;
            dstWidth = this.mTargetWidth;
            dstHeight = (int)(scale * h + 0.5);
            startX = 0.0f;
            // For the 200x400 example, startY = (200-100)/2 = 50 and endY = 150; both use integer
            // arithmetic before widening to float.
            startY = (dstHeight - this.mTargetHeight) / 2;
            endX = dstWidth;
            endY = (this.mTargetHeight + dstHeight) / 2;
        }
        // Falls back to PexodeOptions.CONFIG when the source reports no config.
        final Bitmap result = bitmapPool.createBitmap(dstWidth, dstHeight, (bitmap.getConfig() != null) ? bitmap.getConfig() : PexodeOptions.CONFIG);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLAMP repeats edge pixels beyond the source bounds, and the local scale matrix maps each
        // source pixel (x, y) to (x*scale, y*scale) in the output bitmap.
        final BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        final Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        this.drawRoundRect(canvas, paint, startX, startY, endX, endY);
        return result;
    }

    private void drawRoundRect(final Canvas canvas, final Paint paint, final float left, final float top, final float right, final float bottom) {
        final IpChange $ipChange = CenterRoundedCornersBitmapProcessor.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("drawRoundRect.(Landroid/graphics/Canvas;Landroid/graphics/Paint;FFFF)V", new Object[] { this, canvas, paint, new Float(left), new Float(top), new Float(right), new Float(bottom) });
            return;
        }
        RectF roundRect;
        // square part that covers the corners which stay unrounded
        RectF squareRect = null;
        // In the one-sided modes, a rounded rect two radii deep is drawn along the chosen side,
        // and a plain rect overlapping it by one radius hides its opposite corners.
        switch (this.mCornerType) {
            case ALL: {
                roundRect = new RectF(left, top, right, bottom);
                break;
            }
            case TOP: {
                // With radius 8: the rounded strip spans top..top+16 and the square starts at
                // top+8, so only the two top corners stay rounded.
                roundRect = new RectF(left, top, right, top + (this.mRadius << 1));
                squareRect = new RectF(left, top + this.mRadius, right, bottom);
                break;
            }
            case BOTTOM: {
                roundRect = new RectF(left, bottom - (this.mRadius << 1), right, bottom);
                squareRect = new RectF(left, top, right, bottom - this.mRadius);
                break;
            }
            case LEFT: {
                roundRect = new RectF(left, top, left + (this.mRadius << 1), bottom);
                squareRect = new RectF(left + this.mRadius, top, right, bottom);
                break;
            }
            case RIGHT: {
                roundRect = new RectF(right - (this.mRadius << 1), top, right, bottom);
                squareRect = new RectF(left, top, right - this.mRadius, bottom);
                break;
            }
            default: {
                roundRect = null;
                break;
            }
        }
        canvas.drawRoundRect(roundRect, this.mRadius, this.mRadius, paint);
        if (squareRect != null) {
            canvas.drawRect(squareRect, paint);
        }
    }

    public enum CornerType
    {
        ALL, 
        TOP, 
        BOTTOM, 
        LEFT, 
        RIGHT;

        public static transient volatile IpChange $ipChange;
    }
}
