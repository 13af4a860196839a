/*
 * Resizes the curtain layers of a view's layered background so they cover only the area outside a
 * given rectangle. On each resize callback it finds the four curtain layers by id and sets each
 * inset from the rectangle edges and the view's current size. It then recomputes the layer bounds
 * and reassigns the background so the view redraws it.
 */
package com.taobao.taopai.business.record;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.taobao.homeai.R;
import com.taobao.taopai.business.view.AspectRatioLayoutListener;

import app.core.LayerDrawableUtils;

/**
 * A callback listener that sets inset of curtain area.
 */
public class CurtainInsetListener implements AspectRatioLayoutListener.ResizeCallback {

    private final View view;

    public CurtainInsetListener(View view) {
        this.view = view;
    }

    @Override
    public void onResize(View view, int left, int top, int right, int bottom) {

        Drawable drawable = this.view.getBackground();
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layers = (LayerDrawable) drawable;

            // Mutating first keeps these inset changes from reaching other drawables that share
            // the same constant state.
            layers.mutate();

            int width = this.view.getWidth();
            int height = this.view.getHeight();

            int index;

            index = LayerDrawableUtils.findLayerIndex(layers, R.id.curtain_left);
            if (index >= 0) {
                // The left curtain keeps only its left strip: with width 1080 and left 100, the
                // right inset is 980, so the layer spans x 0 to 100.
                layers.setLayerInset(index, 0, 0, width - left, 0);
            }

            index = LayerDrawableUtils.findLayerIndex(layers, R.id.curtain_right);
            if (index >= 0) {
                layers.setLayerInset(index, width - right, 0, 0, 0);
            }

            index = LayerDrawableUtils.findLayerIndex(layers, R.id.curtain_top);
            if (index >= 0) {
                layers.setLayerInset(index, 0, 0, 0, height - top);
            }

            index = LayerDrawableUtils.findLayerIndex(layers, R.id.curtain_bottom);
            if (index >= 0) {
                layers.setLayerInset(index, 0, height - bottom, 0, 0);
            }

            LayerDrawableUtils.resetBounds(layers);

            // request re-layout
            this.view.setBackground(null);
            this.view.setBackground(layers);
        }
    }

}
