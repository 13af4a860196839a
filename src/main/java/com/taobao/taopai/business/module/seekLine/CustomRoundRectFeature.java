package com.taobao.taopai.business.module.seekLine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.taobao.android.cmykit.component.RoundCornerHelper;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Rounds a timeline frame's corners: radii in GradientDrawable's order (x and y of the top left,
 * top right, bottom right and bottom left corners), applied to the host once it is constructed.
 */
public class CustomRoundRectFeature extends AbsFeature<ImageView> {
    private final RoundCornerHelper cornerHelper = new RoundCornerHelper();
    private final float[] radii = new float[8];

    public void setRadii(float[] radii) {
        System.arraycopy(radii, 0, this.radii, 0, Math.min(radii.length, 8));
        apply();
    }

    public void setRadiusX(float radius) {
        for (int i = 0; i < 8; i += 2) {
            radii[i] = radius;
        }
        apply();
    }

    public void setRadiusY(float radius) {
        for (int i = 1; i < 8; i += 2) {
            radii[i] = radius;
        }
        apply();
    }

    /** Called by the host view after it adds the feature, with the view's own constructor arguments. */
    public void constructor(Context context, AttributeSet attrs, int defStyle) {
        apply();
    }

    private void apply() {
        ImageView host = getHost();
        if (host != null) {
            cornerHelper.setRadii(host, radii[0], radii[2], radii[6], radii[4]);
        }
    }
}
