/*
 * Sizes four optional curtain layers in the host view's LayerDrawable background so that they
 * cover the area outside a rectangle reported by a resize callback. Each edge of that rectangle
 * becomes a layer inset, measured against the host's current width and height. The layers' bounds
 * are then refreshed, and the background is reassigned so that the view draws the new geometry.
 */
package com.taobao.taopai.business.record;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;

import app.media.LayerDrawableUtil;

public class CurtainInsetsApplier implements AspectRatioLayoutListener.ResizeCallback {
    /**
     * While a patch object is set here, onResize hands its call to that object and skips its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    private final View host;

    public CurtainInsetsApplier(View host) {
        this.host = host;
    }

    @Override
    public void onResize(View view, int left, int top, int right, int bottom) {
        final IpChange $ipChange = CurtainInsetsApplier.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;IIII)V", new Object[]{this, view, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }

        // Only a LayerDrawable background is handled; any other background, or none, leaves the
        // view untouched.
        Drawable background = host.getBackground();
        if (!(background instanceof LayerDrawable)) {
            return;
        }
        LayerDrawable layerDrawable = (LayerDrawable) background;
        // mutate gives this drawable its own state, so the inset changes do not carry over to
        // other drawables loaded from the same resource.
        layerDrawable.mutate();
        int width = host.getWidth();
        int height = host.getHeight();

        int i;

        if (0 <= (i = LayerDrawableUtil.findLayerIndex(layerDrawable, R.id.curtain_left))) {
            // Example: with width 1080 and left 100, the right inset is 980, so the left curtain
            // spans x 0..100. The other layers follow the same rule on their own edges, and a
            // layer whose id is absent is skipped.
            layerDrawable.setLayerInset(i, 0, 0, width - left, 0);
        }
        if (0 <= (i = LayerDrawableUtil.findLayerIndex(layerDrawable, R.id.curtain_right))) {
            layerDrawable.setLayerInset(i, width - right, 0, 0, 0);
        }
        if (0 <= (i = LayerDrawableUtil.findLayerIndex(layerDrawable, R.id.curtain_top))) {
            layerDrawable.setLayerInset(i, 0, 0, 0, height - top);
        }
        if (0 <= (i = LayerDrawableUtil.findLayerIndex(layerDrawable, R.id.curtain_bottom))) {
            layerDrawable.setLayerInset(i, 0, height - bottom, 0, 0);
        }

        LayerDrawableUtil.refreshBounds(layerDrawable);

        // View ignores setBackground when it is given the drawable it already holds, so the
        // background is cleared first to make the reassignment take effect.
        host.setBackground(null);
        host.setBackground(layerDrawable);
    }
}
