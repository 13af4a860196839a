/*
 * Draws its bounds as a rounded rectangle using a caller-supplied Paint and corner radius.
 * setBounds stores the rectangle that draw later fills, so bounds must be set before the first
 * draw. Alpha and color filter changes go straight to that Paint. Each override first checks the
 * static $ipChange hook; when it is set, the call goes to the hook and the method's own body is
 * skipped, and ipc$super gives the hook a route to the superclass setBounds.
 */
package com.alibaba.aliweex.adapter.component;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class RoundRectDrawable extends Drawable {

    /**
     * $ipChange
     *
     * @see com.android.alibaba.ip.runtime.IpChange
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Held by reference and not copied, so setAlpha and setColorFilter change this Paint for every
     * other holder of the same object.
     */
    private Paint paint;
    /**
     * Null until setBounds runs; draw passes it to the canvas unchanged.
     */
    private RectF bounds;
    /**
     * Used as both the x and y corner radius, so a value of 8 gives circular corner arcs of 8
     * pixels.
     */
    public int radius;

    public RoundRectDrawable(Paint paint, int radius) {
        this.paint = paint;
        this.radius = radius;
    }
    /**
     * @see android.graphics.drawable.Drawable#setBounds(int, int, int, int)
     */
    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The descriptor names the method and its signature, and the int bounds are boxed to
            // fit the Object array.
            ipChange.ipc$dispatch("setBounds.(IIII)V", new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        super.setBounds(left, top, right, bottom);
        bounds = new RectF(left, top, right, bottom);
    }

    /**
     * @see android.graphics.drawable.Drawable#draw(android.graphics.Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        canvas.drawRoundRect(bounds, radius, radius, paint);
    }

    /**
     * @see android.graphics.drawable.Drawable#setAlpha(int)
     */
    @Override
    public void setAlpha(int alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setAlpha.(I)V", new Object[]{this, new Integer(alpha)});
            return;
        }
        paint.setAlpha(alpha);
    }

    /**
     * @see android.graphics.drawable.Drawable#setColorFilter(android.graphics.ColorFilter)
     */
    @Override
    public void setColorFilter(ColorFilter cf) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColorFilter.(Landroid/graphics/ColorFilter;)V", new Object[]{this, cf});
            return;
        }
        paint.setColorFilter(cf);
    }

    /**
     * @see android.graphics.drawable.Drawable#getOpacity()
     */
    @Override
    public int getOpacity() {
        IpChange ipChange = $ipChange;
        // Without the hook this returns 0.
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getOpacity.()I", new Object[]{this})).intValue() : 0;
    }

    public static Object ipc$super(RoundRectDrawable drawable, String s, Object... os) throws InstantReloadException {
        // Only the setBounds descriptor hash is handled; any other string throws an
        // InstantReloadException that quotes the string and its hash.
        switch (s.hashCode()) {
            case -1924089730:
                drawable.super$setBounds(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        ((Number) os[2]).intValue(), ((Number) os[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/alibaba/aliweex/adapter/component/a"));
        }
    }

    /**
     * A super call can only be made from inside this class, so this wrapper lets ipc$super reach
     * Drawable.setBounds.
     */
    private void super$setBounds(int p0, int p1, int p2, int p3) {
        super.setBounds(p0, p1, p2, p3);
    }
}
