/*
 * Adjusts a view's padding so that the area left inside it has a chosen width-to-height ratio. The
 * constructor registers the helper as a layout-change listener on the view. Each layout pass then
 * reads the view size, derives a content box from the ratio, and splits the leftover space between
 * opposite sides according to the gravity. Only when the result differs from the stored paddings
 * does it post a task that applies them. Every method except the constructor hands its call to the
 * static $ipChange hook when one is set and skips its own body.
 */
package com.taobao.taopai.business.edit;

import android.view.Gravity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * A AspectRatio layout assistant class
 * <p>
 * Pads the view so that its content area keeps the given aspect ratio.
 */
@Deprecated
public class AspectRatioLayoutHelper implements View.OnLayoutChangeListener {
    private final View view;

    /**
     * Size read from the view at the start of the latest onLayoutChange, and used only within that
     * computation.
     */
    private int viewWidth;
    private int viewHeight;

    private int gravity = Gravity.CENTER;

    /**
     * When true, the content box is fitted inside the view on both axes. When false, its width
     * equals the view width and its height comes from the ratio alone, so it can be taller than
     * the view.
     */
    private boolean keepAspectRatio = false;
    private float aspectRatio = 1.0f; // aspectRatio = width / height

    /**
     * Last computed paddings. Each new result is compared against them so the view is only
     * re-padded on change, and the posted task reads them when it runs.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    public static transient volatile IpChange $ipChange;

    /**
     * Static accessors through which the posted Runnable reads the outer instance's padding fields
     * and view.
     */
    public static int getPaddingLeft(AspectRatioLayoutHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/edit/a;)I", new Object[]{helper})).intValue() : helper.paddingLeft;
    }

    public static int getPaddingTop(AspectRatioLayoutHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/edit/a;)I", new Object[]{helper})).intValue() : helper.paddingTop;
    }

    public static int getPaddingRight(AspectRatioLayoutHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/edit/a;)I", new Object[]{helper})).intValue() : helper.paddingRight;
    }

    public static int getPaddingBottom(AspectRatioLayoutHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/taopai/business/edit/a;)I", new Object[]{helper})).intValue() : helper.paddingBottom;
    }

    public static View accessView(AspectRatioLayoutHelper helper) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("e.(Lcom/taobao/taopai/business/edit/a;)Landroid/view/View;", new Object[]{helper}) : helper.view;
    }

    /**
     * The view must be non-null; from here on, every layout of it reruns onLayoutChange.
     */
    public AspectRatioLayoutHelper(View view) {
        this.view = view;
        view.addOnLayoutChangeListener(this);
    }

    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this}) : view;
    }

    /**
     * Only stores the value and does not request a layout, so the new gravity takes effect at the
     * next layout pass.
     */
    public void setGravity(int gravity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(gravity)});
            return;
        }
        this.gravity = gravity;
    }

    public void setAspectRatio(float aspectRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(aspectRatio)});
            return;
        }
        // Skips requestLayout when the ratio is unchanged; otherwise the new layout pass reruns
        // onLayoutChange, which recomputes the paddings.
        if (this.aspectRatio != aspectRatio) {
            this.aspectRatio = aspectRatio;
            view.requestLayout();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V", new Object[]{this, v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom), new Integer(oldLeft), new Integer(oldTop), new Integer(oldRight), new Integer(oldBottom)});
            return;
        }
        viewWidth = view.getWidth();
        viewHeight = view.getHeight();

        int drawableWidth;
        int drawableHeight;

        if (keepAspectRatio) {
            // Fits the box inside the view: a view narrower than the ratio needs keeps its width
            // and the height shrinks, otherwise the height is kept. With ratio 1.0 and a 1920x1080
            // view, 1920 < 1080 is false, so the box is 1080x1080.
            if (viewWidth < viewHeight * aspectRatio) {
                drawableWidth = viewWidth;
                drawableHeight = Math.round(drawableWidth / aspectRatio);
            } else {
                drawableHeight = viewHeight;
                drawableWidth = Math.round(drawableHeight * aspectRatio);
            }
        } else {
            // With the default ratio 1.0 and a 1080x1920 view, the box is 1080x1080.
            drawableWidth = viewWidth;
            drawableHeight = Math.round(drawableWidth / aspectRatio);
        }

        int _paddingLeft;
        int _paddingRight;
        int _paddingTop;
        int _paddingBottom;

        // HORIZONTAL_GRAVITY_MASK keeps only the low bits, so START masks to LEFT's value and END
        // to RIGHT's. NO_GRAVITY and CENTER_HORIZONTAL both reach the centered case.
        switch (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) {
            case Gravity.LEFT:
                _paddingRight = viewWidth - drawableWidth;
                _paddingLeft = 0;
                break;
            case Gravity.RIGHT:
                _paddingLeft = viewWidth - drawableWidth;
                _paddingRight = 0;
                break;
            case Gravity.CENTER_HORIZONTAL:
            default:
                // Integer division: a leftover of 5 px gives 2 on each side, and the extra pixel
                // stays in the content area. For the 1920x1080 example, (1920 - 1080) / 2 = 420 px
                // on each side.
                _paddingLeft = (viewWidth - drawableWidth) / 2;
                _paddingRight = _paddingLeft;
                break;
        }

        switch (gravity & Gravity.VERTICAL_GRAVITY_MASK) {
            case Gravity.TOP:
                _paddingBottom = viewHeight - drawableHeight;
                _paddingTop = 0;
                break;
            case Gravity.BOTTOM:
                _paddingTop = viewHeight - drawableHeight;
                _paddingBottom = 0;
                break;
            case Gravity.CENTER_VERTICAL:
            default:
                // For the 1080x1920 example, (1920 - 1080) / 2 = 420 px on top and on bottom.
                _paddingTop = (viewHeight - drawableHeight) / 2;
                _paddingBottom = _paddingTop;
                break;
        }

        // Comparing first avoids re-posting when a layout pass yields the same paddings. Since
        // setPadding leads to another layout, that later pass finds equal values and ends without
        // posting again.
        if (this.paddingLeft != _paddingLeft || this.paddingTop != _paddingTop
                || this.paddingRight != _paddingRight || this.paddingBottom != _paddingBottom) {
            this.paddingLeft = _paddingLeft;
            this.paddingTop = _paddingTop;
            this.paddingRight = _paddingRight;
            this.paddingBottom = _paddingBottom;

            // Padding is applied from the view's message queue after this layout callback returns,
            // not during it. The task reads the fields when it runs, so it applies whatever the
            // latest layout pass stored.
            view.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    AspectRatioLayoutHelper.accessView(AspectRatioLayoutHelper.this).setPadding(
                            AspectRatioLayoutHelper.getPaddingLeft(AspectRatioLayoutHelper.this),
                            AspectRatioLayoutHelper.getPaddingTop(AspectRatioLayoutHelper.this),
                            AspectRatioLayoutHelper.getPaddingRight(AspectRatioLayoutHelper.this),
                            AspectRatioLayoutHelper.getPaddingBottom(AspectRatioLayoutHelper.this));
                }
            });
        }
    }
}
