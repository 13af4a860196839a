/*
 * Scales a host view's drawing about a chosen pivot, as a drawing feature attached to that view.
 * Callers set the factor with setScale and the pivot with setCenter, and beforeDraw applies both
 * to the canvas, so everything drawn after it in that pass is scaled. The other canvas and layout
 * callbacks have empty bodies, and so does constructor. Every method except the no-argument
 * constructor first checks $ipChange. When $ipChange holds an IpChange, the call and its boxed
 * arguments go there instead and the body does not run.
 */
package com.taobao.homeai.view.animateImageView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.uikit.feature.callback.CanvasCallback;
import com.taobao.uikit.feature.callback.LayoutCallback;
import com.taobao.uikit.feature.features.AbsFeature;

public class ScaleFeature extends AbsFeature<View> implements CanvasCallback, LayoutCallback {
    /**
     * Each method reads this first. When it holds an IpChange, the method forwards a signature
     * string such as "setScale.(F)V" and an argument array whose first entry is this.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Pivot for the scale, in the coordinates of the canvas beforeDraw receives. Both values
     * default to 0, the canvas origin.
     */
    private float mCenterX;
    private float mCenterY;
    /**
     * Factor applied to both axes. It starts at 0f, so until setScale runs, beforeDraw shrinks the
     * content to nothing; a value of 1 draws at normal size.
     */
    private float mScale;

    public ScaleFeature() {
    }

    /**
     * This only stores the value, as setCenter does, so the new factor shows once the view is next
     * redrawn.
     */
    public void setScale(float scale) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setScale.(F)V", new Object[]{this, new Float(scale)});
        } else {
            this.mScale = scale;
        }
    }

    /**
     * Nothing here invalidates the view, so the new pivot takes effect on the next draw pass.
     */
    public void setCenter(float centerX, float centerY) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setCenter.(FF)V", new Object[]{this, new Float(centerX), new Float(centerY)});
        } else {
            this.mCenterX = centerX;
            this.mCenterY = centerY;
        }
    }

    @Override
    public void beforeDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("beforeDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
            // Scales about the pivot. With scale 2 and center (50, 50), a point at (60, 50) lands
            // at (70, 50), and the pivot stays where it is.
            canvas.scale(this.mScale, this.mScale, this.mCenterX, this.mCenterY);
        }
    }

    @Override
    public void afterDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afterDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
        }
    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("beforeDispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
        }
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afterDispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
        }
    }

    @Override
    public void beforeOnDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("beforeOnDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
        }
    }

    @Override
    public void afterOnDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afterOnDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
        } else {
        }
    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("beforeOnLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        } else {
        }
    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("afterOnLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
        } else {
        }
    }

    /**
     * Receives the host view's construction arguments; outside the forwarding branch it does
     * nothing.
     */
    public void constructor(Context context, AttributeSet attrs, int defStyleAttr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("constructor.(Landroid/content/Context;Landroid/util/AttributeSet;I)V", new Object[]{this, context, attrs, new Integer(defStyleAttr)});
        } else {
        }
    }
}
