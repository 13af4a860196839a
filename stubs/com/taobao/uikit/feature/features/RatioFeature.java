// Stand-in for the uikit's ratio feature (com.taobao.uikit.feature.features.RatioFeature): keeps the view it is added to at a ratio of its sides, the height from the width (orientation 0) or the width from the height (1).
package com.taobao.uikit.feature.features;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class RatioFeature extends AbsFeature<ImageView> {
    private float ratio;
    private int orientation;
    private final View.OnLayoutChangeListener sizer = (v, l, t, r, b, ol, ot, or, ob) -> apply();

    public void setRatio(float ratio) {
        this.ratio = ratio;
        apply();
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        apply();
    }

    @Override
    public void setHost(ImageView host) {
        if (mHost != null) {
            mHost.removeOnLayoutChangeListener(sizer);
        }
        super.setHost(host);
        if (host != null) {
            host.addOnLayoutChangeListener(sizer);
            apply();
        }
    }

    private void apply() {
        if (mHost == null || ratio <= 0 || mHost.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = mHost.getLayoutParams();
        if (orientation == 0 && mHost.getWidth() > 0) {
            int height = Math.round(mHost.getWidth() * ratio);
            if (params.height != height) {
                params.height = height;
                mHost.setLayoutParams(params);
            }
        } else if (orientation == 1 && mHost.getHeight() > 0) {
            int width = Math.round(mHost.getHeight() * ratio);
            if (params.width != width) {
                params.width = width;
                mHost.setLayoutParams(params);
            }
        }
    }
}
