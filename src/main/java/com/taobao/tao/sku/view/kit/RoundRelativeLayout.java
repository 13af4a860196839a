/*
 * Clips a RelativeLayout's children to rounded corners, and each corner can have its own radius.
 * The radii come from XML attributes at construction or from setRadius later. dispatchDraw draws
 * the children into an offscreen layer, each drawX method then erases the area between its corner
 * and a quarter circle, and restoring the layer puts the result on screen. The methods that test
 * $ipChange hand their call to it and skip their own body.
 */
package com.taobao.tao.sku.view.kit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RoundRelativeLayout extends RelativeLayout {

    /**
     * When non-null, each method that tests it forwards its signature string, this and its
     * arguments through ipc$dispatch and returns without running its body.
     */
    public static transient volatile IpChange $ipChange;

    private Paint roundPaint;
    private Paint imagePaint;

    /**
     * Radii are in pixels, and a corner is cut only when its radius is above 0, so 0 or a negative
     * value leaves that corner square.
     */
    private float topLeftRadius;
    private float topRightRadius;
    private float bottomLeftRadius;
    private float bottomRightRadius;

    public RoundRelativeLayout(Context context) {
        this(context, null);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // With no attributes all four radii stay 0, so no corner is cut until setRadius is called.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
            // allRadius is the fallback for each corner, so a corner attribute overrides it:
            // allRadius 8dp with topLeftRadius 0 gives a square top-left corner and 8dp on the
            // other three.
            float radius = a.getDimension(R.styleable.RoundRelativeLayout_allRadius, 0);
            topLeftRadius = a.getDimension(R.styleable.RoundRelativeLayout_topLeftRadius, radius);
            topRightRadius = a.getDimension(R.styleable.RoundRelativeLayout_topRightRadius, radius);
            bottomLeftRadius = a.getDimension(R.styleable.RoundRelativeLayout_bottomLeftRadius, radius);
            bottomRightRadius = a.getDimension(R.styleable.RoundRelativeLayout_bottomRightRadius, radius);
            a.recycle();
        }

        roundPaint = new Paint();
        roundPaint.setColor(0xFFFFFFFF);
        roundPaint.setAntiAlias(true);
        roundPaint.setStyle(Paint.Style.FILL);
        // DST_OUT keeps the destination only where the source is transparent, so filling a path
        // with this fully opaque paint erases the children's pixels under it; the RGB part of the
        // color has no effect.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        imagePaint = new Paint();
        // With a null xfermode the layer is blended back with normal source-over when it is
        // restored.
        imagePaint.setXfermode(null);
    }


    public void setRadius(float radius) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRadius.(F)V", new Object[]{this, new Float(radius)});
            return;
        }
        setRadius(radius, radius, radius, radius);
    }

    public void setRadius(float topLeftRadius, float topRightRadius, float bottomLeftRadius,
            float bottomRightRadius) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setRadius.(FFFF)V",
                    new Object[]{this, new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomLeftRadius),
                            new Float(bottomRightRadius)});
            return;
        }
        // Only the fields change and nothing requests a redraw, so new radii show the next time
        // dispatchDraw runs.
        this.topLeftRadius = topLeftRadius;
        this.topRightRadius = topRightRadius;
        this.bottomLeftRadius = bottomLeftRadius;
        this.bottomRightRadius = bottomRightRadius;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Children are drawn into a separate layer so the corners can be cut out with DST_OUT.
        canvas.saveLayer(new RectF(0F, 0F, (float) canvas.getWidth(), (float) canvas.getHeight()),
                imagePaint, Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG | Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        super.dispatchDraw(canvas);

        // The corners must be cut after the children are drawn, or the children would paint over
        // the erased areas.
        drawTopLeft(canvas);
        drawTopRight(canvas);
        drawBottomLeft(canvas);
        drawBottomRight(canvas);

        canvas.restore();
    }

    private void drawTopLeft(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("drawTopLeft.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // For r = 10 the path goes from (0,10) to (0,0) to (10,0). The arc of the circle centred
        // at (10,10) then runs counter-clockwise from (10,0) through about (2.93,2.93) to (0,10).
        // Because the arc starts where the last line ended, arcTo adds no joining segment.
        if (topLeftRadius > 0) {
            Path path = new Path();
            path.moveTo(0F, topLeftRadius);
            path.lineTo(0F, 0F);
            path.lineTo(topLeftRadius, 0F);
            path.arcTo(new RectF(0F, 0F, topLeftRadius * 2, topLeftRadius * 2), -90F, -90F);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawTopRight(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("drawTopRight.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (topRightRadius > 0) {
            int width = getWidth();
            Path path = new Path();
            // This mirrors the top-left cut using the width. For width 100 and r = 10, the arc on
            // the oval (80,0)-(100,20) runs from (100,10) back to (90,0).
            path.moveTo(width - topRightRadius, 0F);
            path.lineTo(width, 0F);
            path.lineTo(width, topRightRadius);
            path.arcTo(new RectF(width - topRightRadius * 2, 0F, width, topRightRadius * 2), 0F, -90F);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomLeft(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("drawBottomLeft.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (bottomLeftRadius > 0) {
            int height = getHeight();
            Path path = new Path();
            // For height 50 and r = 10, the arc on the oval (0,30)-(20,50) runs clockwise from
            // (10,50) to (0,40).
            path.moveTo(0F, height - bottomLeftRadius);
            path.lineTo(0F, height);
            path.lineTo(bottomLeftRadius, height);
            path.arcTo(new RectF(0F, height - bottomLeftRadius * 2, bottomLeftRadius * 2, height), 90F, 90F);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    private void drawBottomRight(Canvas canvas) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("drawBottomRight.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        if (bottomRightRadius > 0) {
            int height = getHeight();
            int width = getWidth();
            Path path = new Path();
            // For width 100, height 50 and r = 10, the arc on the oval (80,30)-(100,50) runs
            // clockwise from (100,40) to (90,50).
            path.moveTo(width - bottomRightRadius, height);
            path.lineTo(width, height);
            path.lineTo(width, height - bottomRightRadius);
            path.arcTo(new RectF(width - bottomRightRadius * 2, height - bottomRightRadius * 2, width, height),
                    0F, 90F);
            path.close();
            canvas.drawPath(path, roundPaint);
        }
    }

    // Routes super calls of hot-patched methods.
    public static Object ipc$super(RoundRelativeLayout layout, String s, Object... os) throws InstantReloadException {
        // Only one name is matched, by the hash of s; any other name throws InstantReloadException
        // naming s, its hash and this class.
        switch (s.hashCode()) {
            case 623593120:
                layout.super$dispatchDraw((Canvas) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/tao/sku/view/kit/RoundRelativeLayout"));
        }
    }

    /**
     * Gives ipc$super a way to reach RelativeLayout's dispatchDraw, which skips the layer and the
     * corner cutting.
     */
    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
