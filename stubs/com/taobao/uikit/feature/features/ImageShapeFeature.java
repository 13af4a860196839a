// Stand-in for the uikit's image shape feature (com.taobao.uikit.feature.features.ImageShapeFeature): clips the image view it is added to, to a rounded rectangle (shape 1) or a circle (shape 0).
package com.taobao.uikit.feature.features;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class ImageShapeFeature extends AbsFeature<ImageView> {
    private int shape;
    private float radius;

    public void setShape(int shape) {
        this.shape = shape;
    }

    /** The corners' radii; the outline clip takes one radius, the top-left one. */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radius = topLeft;
    }

    /** Clips the host to the shape (a host taken off keeps its clip). */
    @Override
    public void setHost(ImageView host) {
        super.setHost(host);
        if (host == null) {
            return;
        }
        host.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                if (shape == 0) {
                    outline.setOval(0, 0, view.getWidth(), view.getHeight());
                } else {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
                }
            }
        });
        host.setClipToOutline(true);
    }
}
