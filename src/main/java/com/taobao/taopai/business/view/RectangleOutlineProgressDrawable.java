/*
 * Strokes part of the drawable's rectangular outline as a progress indicator. onBoundsChange
 * builds the closed outline clockwise from the top-left corner, along with a PathMeasure over it.
 * setProgress cuts the first fraction of that outline into progressPath and invalidates, and draw
 * strokes only progressPath. setProgress does nothing until bounds have been set, and a bounds
 * change does not rebuild the current progress by itself. The stroke colour and width come from a
 * style, with resource defaults.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class RectangleOutlineProgressDrawable extends Drawable {

    public static transient volatile IpChange $ipChange;

    private final Paint paint;

    /**
     * Null until the first bounds change, which is why setProgress checks it.
     */
    private PathMeasure pathMeasure;

    /**
     * The only path that draw strokes. It stays empty until setProgress runs.
     */
    private final Path progressPath;

    private Path outlinePath;

    public RectangleOutlineProgressDrawable(Context context, int defStyleAttr) {
        Resources res = context.getResources();
        // Attributes are read from the style resource passed in. Any value that is missing falls
        // back to the resource colour and stroke width read just above.
        TypedArray a = context.obtainStyledAttributes(defStyleAttr, R.styleable.TaopaiRectangleOutlineProgressDrawable);
        final int defaultColor = res.getColor(R.color.taopai_yellow_ffc700);
        final int defaultStrokeWidth = res.getDimensionPixelSize(R.dimen.taopai_rectangle_outline_progress_stroke_width);
        final int strokeWidth = a.getDimensionPixelSize(R.styleable.TaopaiRectangleOutlineProgressDrawable_android_width, defaultStrokeWidth);
        final int color = a.getColor(R.styleable.TaopaiRectangleOutlineProgressDrawable_android_color, defaultColor);
        a.recycle();
        progressPath = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setColor(color);
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBoundsChange.(Landroid/graphics/Rect;)V", new Object[]{this, bounds});
            return;
        }
        outlinePath = new Path();
        // The outline runs clockwise from the top-left corner along the top, right, bottom and
        // left edges, so progress starts at the top-left and runs along the top edge first.
        outlinePath.moveTo(bounds.left, bounds.top);
        outlinePath.lineTo(bounds.right, bounds.top);
        outlinePath.lineTo(bounds.right, bounds.bottom);
        outlinePath.lineTo(bounds.left, bounds.bottom);
        outlinePath.close();
        // forceClosed makes the measured length include the closing left edge, so the length is
        // the full perimeter: bounds of 100 by 50 give 300.
        pathMeasure = new PathMeasure(outlinePath, true);
    }

    public void setProgress(float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(progress)});
            return;
        }
        if (pathMeasure != null) {
            progressPath.reset();
            // Adds a zero-length line at the origin before the segment is appended. Because
            // startWithMoveTo is true, the segment begins with a move and is not joined to this
            // line.
            progressPath.lineTo(0.f, 0.f);
            // Progress is a fraction of the perimeter: 0.5 on a 100 by 50 outline takes 150 units,
            // which is exactly the top and right edges. The value is not clamped here.
            pathMeasure.getSegment(0.f, pathMeasure.getLength() * progress, progressPath, true);
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Only the progress segment is drawn. The rest of the outline never appears.
        canvas.drawPath(progressPath, paint);
    }

    @Override
    public void setAlpha(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        paint.setAlpha(i);
    }

    @Override
    public int getAlpha() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getAlpha.()I", new Object[]{this})).intValue();
        }
        return paint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, cf});
            return;
        }
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue();
        }
        // Always reported as translucent, whatever the paint's alpha.
        return PixelFormat.TRANSLUCENT;
    }
}
