/*
 * Wraps one ShapeDrawable for an indicator and keeps x and y offsets and a Paint next to it. The
 * offset and paint methods only store or return fields. setAlpha, getWidth2, getHeight2 and
 * resize2 act on the wrapped drawable and its inner Shape, so their changes show wherever that
 * same drawable is drawn. When the static $ipChange hook is set, every method except the
 * constructor forwards to ipc$dispatch instead.
 */
package com.taobao.homeai.discovery.banner.loopbanner;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

import com.android.alibaba.ip.runtime.IpChange;

public class IndicatorShape {

    public static transient volatile IpChange $ipChange;

    private Paint paint;
    /**
     * Offsets start at 0, and this class only stores and returns them.
     */
    private float offsetX = 0.f;
    private float offsetY = 0.f;
    /**
     * Set once in the constructor and never replaced; the size methods reach into its inner Shape,
     * so the drawable must have one.
     */
    private ShapeDrawable shape;

    public IndicatorShape(ShapeDrawable shape) {
        this.shape = shape;
    }

    public void setPaint(Paint paint) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, paint};
                ipChange.ipc$dispatch("a.(Landroid/graphics/Paint;)V", objArr);
                return;
            }
        }

        this.paint = paint;
    }

    public void setOffsetX(float offsetX) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, new Float(offsetX)};
                ipChange.ipc$dispatch("a.(F)V", objArr);
                return;
            }
        }

        this.offsetX = offsetX;
    }

    public float getOffsetX() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("a.()F", objArr)).floatValue();
            }
        }

        return offsetX;
    }

    public void setOffsetY(float offsetY) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, new Float(offsetY)};
                ipChange.ipc$dispatch("b.(F)V", objArr);
                return;
            }
        }

        this.offsetY = offsetY;
    }

    public float getOffsetY() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("b.()F", objArr)).floatValue();
            }
        }

        return offsetY;
    }

    public ShapeDrawable getShape() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return (android.graphics.drawable.ShapeDrawable) ipChange.ipc$dispatch("c.()Landroid/graphics/drawable/ShapeDrawable;", objArr);
            }
        }

        return shape;
    }

    public void setAlpha(float alpha) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, new Float(alpha)};
                ipChange.ipc$dispatch("c.(F)V", objArr);
                return;
            }
        }

        // Maps 0 to 1 onto the 0 to 255 alpha of the drawable, rounding half up: 0.5 gives 127.5 +
        // 0.5 = 128, and 1 gives 255. Values outside 0 to 1 are not clamped here.
        shape.setAlpha((int) (255.f * alpha + 0.5f));
    }

    public float getWidth2() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("d.()F", objArr)).floatValue();
            }
        }

        // Returns the current width of the inner Shape, the value resize2 writes.
        return shape.getShape().getWidth();
    }

    public float getHeight2() {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this};
                return ((Number) ipChange.ipc$dispatch("e.()F", objArr)).floatValue();
            }
        }

        // Returns the current height of the inner Shape, the value resize2 writes.
        return shape.getShape().getHeight();
    }

    public void resize2(float width, float height) {

        {
            com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Object[] objArr = {this, new Float(width), new Float(height)};
                ipChange.ipc$dispatch("a.(FF)V", objArr);
                return;
            }
        }

        // Resizes only the inner Shape; the bounds of the drawable stay as they are.
        shape.getShape().resize(width, height);
    }
}
