// Stand-in for the uikit's image shape feature (com.taobao.uikit.feature.features.ImageShapeFeature): clips the image view it is added to, to a rounded rectangle (shape 1) or a circle (shape 0).
package com.taobao.uikit.feature.features;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

public class ImageShapeFeature extends AbsFeature<ImageView> {
    private int shape;
    private float radius;
    private boolean strokeEnable;
    private int strokeWidth;
    private int strokeColor;

    public void setShape(int shape) {
        this.shape = shape;
    }

    /** The corners' radii; the outline clip takes one radius, the top-left one. */
    public void setCornerRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radius = topLeft;
    }

    /** Whether the shape is outlined by a stroke of the width and colour below. */
    public void setStrokeEnable(boolean enable) {
        this.strokeEnable = enable;
        drawStroke();
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        drawStroke();
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        drawStroke();
    }

    /** The stroke is drawn as the host's foreground, in the shape's form. */
    private void drawStroke() {
        if (mHost == null) {
            return;
        }
        android.graphics.drawable.GradientDrawable border = null;
        if (strokeEnable && strokeWidth > 0) {
            border = new android.graphics.drawable.GradientDrawable();
            border.setShape(shape == 0 ? android.graphics.drawable.GradientDrawable.OVAL : android.graphics.drawable.GradientDrawable.RECTANGLE);
            border.setCornerRadius(radius);
            border.setStroke(strokeWidth, strokeColor);
        }
        mHost.setForeground(border);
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
        drawStroke();
    }
}
