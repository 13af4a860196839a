/*
 * Draws a horizontal progress bar: the bar shape in the back color, then the same shape in the
 * front color clipped to the left percent of its width. onBoundsChange and setPercent compute
 * cacheRect and clipRect, and draw only reads them. A positive scaleY, applied at the next bounds
 * change, shrinks the bar around its vertical center and rounds its ends with half its height as
 * radius. The drawable's alpha is multiplied into each color's own alpha.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;

public class ProgressDrawable extends Drawable {
    public static transient volatile IpChange $ipChange;

    /**
     * One paint is reused for both passes, with its color and alpha reset before each.
     */
    private Paint paint = new Paint();

    private int backColor = Color.GRAY;
    private int frontColor = Color.GREEN;
    /**
     * Zero or below draws square corners; above zero draws rounded ones.
     */
    private float radius = 0;
    /**
     * Progress from 0 to 100; the front fill covers this share of cacheRect's width.
     */
    private float percent = 0;
    private int alpha = 255;

    /**
     * Integer area the front pass is clipped to: the left part of cacheRect.
     */
    private Rect clipRect = new Rect();
    /**
     * Area actually drawn: the bounds, or the bounds shrunk vertically when scaleY is positive.
     */
    private RectF cacheRect = new RectF();

    /**
     * Any value of zero or below, including this default, leaves the bounds unscaled.
     */
    private float scaleY = -1;

    public ProgressDrawable(int backColor, int frontColor) {
        this.backColor = backColor;
        this.frontColor = frontColor;
    }

    public ProgressDrawable(int backColor, int frontColor, float radius) {
        this.backColor = backColor;
        this.frontColor = frontColor;
        this.radius = radius;
    }

    /**
     * Overwritten by doScale at the next bounds change when scaleY is positive.
     */
    public void setRadius(float radius) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRadius.(F)V", new Object[]{this, new Float(radius)});
            return;
        }
        this.radius = radius;
    }

    /**
     * Takes effect only at the next onBoundsChange; nothing is recomputed or redrawn here.
     */
    public void setScaleY(float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setScaleY.(F)V", new Object[]{this, new Float(scale)});
            return;
        }
        scaleY = scale;
    }

    public void setPercent(float percent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setPercent.(F)V", new Object[]{this, new Float(percent)});
            return;
        }
        // Values outside 0 to 100, or equal to the current one, change nothing and cause no
        // redraw.
        if (percent < 0 || percent > 100 || this.percent == percent) {
            return;
        }

        this.percent = percent;
        // The clip is computed from the bounds known at this moment, and a later bounds change
        // recomputes it. Example: width 200 at 25 gives a 50 px front.
        float rectWidth = (cacheRect.right - cacheRect.left) * percent / 100;
        clipRect.set((int)(cacheRect.left), (int)(cacheRect.top),
                (int)(rectWidth + cacheRect.left), (int)(cacheRect.bottom));
        invalidateSelf();
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBoundsChange.(Landroid/graphics/Rect;)V", new Object[]{this, bounds});
            return;
        }
        super.onBoundsChange(bounds);
        // Recomputes cacheRect before the clip, because the clip is derived from it.
        if (scaleY > 0) {
            doScale(bounds);
        } else {
            cacheRect.set(bounds);
        }
        // Uses the stored percent so the filled share stays the same after a resize.
        float rectWidth = (cacheRect.right - cacheRect.left) * percent / 100;
        clipRect.set((int)(cacheRect.left), (int)(cacheRect.top),
                (int)(rectWidth + cacheRect.left), (int)(cacheRect.bottom));
    }

    private void doScale(Rect bounds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("doScale.(Landroid/graphics/Rect;)V", new Object[]{this, bounds});
            return;
        }
        // Example: height 40 and scaleY 0.5 trim 40 × 0.5 / 2 = 10 px from top and bottom, leaving
        // a 20 px bar with radius 10.
        int scaledHalfHeight = (int)(bounds.height() * (1 - scaleY) / 2);
        cacheRect.set(bounds.left, bounds.top + scaledHalfHeight,
                bounds.right, bounds.bottom - scaledHalfHeight);
        radius = cacheRect.height() / 2;
    }

    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Back color first, then clip and redraw in front color; save and restore keep the clip
        // from reaching later drawing on the canvas.
        applyColor(backColor);
        canvas.save();

        if (radius > 0) {
            canvas.drawRoundRect(cacheRect, radius, radius, paint);

            applyColor(frontColor);
            canvas.clipRect(clipRect);
            canvas.drawRoundRect(cacheRect, radius, radius, paint);
        } else {
            canvas.drawRect(cacheRect, paint);

            applyColor(frontColor);
            canvas.clipRect(clipRect);
            canvas.drawRect(cacheRect, paint);
        }
        canvas.restore();
    }

    private void applyColor(int color) {
        paint.setColor(color);
        // Example: a color with alpha 128 and drawable alpha 128 gives 128 × 128 / 255 = 64.
        paint.setAlpha(Color.alpha(color) * alpha / 255);
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number)ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
        // Reads the paint's current alpha, which after a draw is the front color's value. A scaled
        // bar counts as translucent because strips above and below it stay unpainted.
        final int alpha = paint.getAlpha();
        return alpha == 0
                ? PixelFormat.TRANSPARENT
                : ((alpha > 0 && alpha < 255) || scaleY > 0 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE);
    }

    @Override
    public void setAlpha(int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, new Integer(alpha)});
            return;
        }
        // Kept for applyColor, which replaces the paint alpha with a per-color value on the next
        // draw.
        this.alpha = alpha;
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, cf});
            return;
        }
        // The filter stays on the shared paint, so both the back and front passes use it.
        paint.setColorFilter(cf);
        invalidateSelf();
    }

}
