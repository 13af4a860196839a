/*
 * Holds one ShapeDrawable for a pager indicator along with an x/y position and a Paint, and passes
 * size and alpha changes through to the drawable and the Shape inside it. Position is only stored
 * here; the class draws nothing itself, so a caller reads getX, getY and getShape to place and
 * render the indicator. Every method first reads the static $ipChange, and when that is set, the
 * call and its arguments go to it instead of the local body.
 */
package com.taobao.homeai.view.pagerindicator;

import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;

import com.android.alibaba.ip.runtime.IpChange;

public class IndicatorShape {
    /**
     * Static, so a single non-null value redirects the calls of every instance at once, not just
     * one.
     */
    public static transient volatile IpChange $ipChange;
    private float x = 0;
    private float y = 0;
    /**
     * getWidth, getHeight and setSize all go through shape.getShape(), so they expect the drawable
     * passed to the constructor to hold a Shape.
     */
    private ShapeDrawable shape;
    private Paint paint;

    public IndicatorShape(ShapeDrawable rect) {
        this.shape = rect;
    }

    public void setPaint(Paint paint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Paint;)V", new Object[]{this, paint});
            return;
        }
        this.paint = paint;
    }

    public void setX(float x) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(x)});
            return;
        }
        this.x = x;
    }

    public float getX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()F", new Object[]{this})).floatValue();
        }
        return this.x;
    }

    public void setY(float y) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(F)V", new Object[]{this, new Float(y)});
            return;
        }
        this.y = y;
    }

    public float getY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.()F", new Object[]{this})).floatValue();
        }
        return this.y;
    }

    public ShapeDrawable getShape() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ShapeDrawable) ipChange.ipc$dispatch("c.()Landroid/graphics/drawable/ShapeDrawable;", new Object[]{this});
        }
        return this.shape;
    }

    public void setAlpha(float alpha) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(F)V", new Object[]{this, new Float(alpha)});
        } else {
            // Maps an alpha of 0..1 onto the drawable's 0..255 scale and rounds to nearest: 0.5
            // gives 127.5 + 0.5 = 128, and 1 gives 255. Values outside 0..1 are not clamped here.
            shape.setAlpha((int) (255.0f * alpha + 0.5f));
        }
    }

    public float getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()F", new Object[]{this})).floatValue();
        }
        return shape.getShape().getWidth();
    }

    public float getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.()F", new Object[]{this})).floatValue();
        }
        return shape.getShape().getHeight();
    }

    public void setSize(float w, float h) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(FF)V", new Object[]{this, new Float(w), new Float(h)});
        } else {
            // Resizes the Shape itself, so getWidth and getHeight report w and h right after this
            // call.
            shape.getShape().resize(w, h);
        }
    }
}
