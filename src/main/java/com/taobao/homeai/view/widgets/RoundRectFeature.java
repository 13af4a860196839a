package com.taobao.homeai.view.widgets;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

import com.taobao.android.cmykit.component.RoundCornerHelper;
import com.taobao.uikit.feature.features.AbsFeature;

/**
 * Rounds an image view's corners, each with its own radius, and draws a border along them when the
 * stroke is enabled. Settings made after the feature is added apply at once.
 */
public class RoundRectFeature extends AbsFeature<ImageView> {
    private final RoundCornerHelper cornerHelper = new RoundCornerHelper();
    private float leftTopRadius;
    private float rightTopRadius;
    private float rightBottomRadius;
    private float leftBottomRadius;
    private boolean strokeEnable;
    private float strokeWidth;
    private int strokeColor = Color.TRANSPARENT;

    public void setLeftTopRadius(float radius) {
        leftTopRadius = radius;
        apply();
    }

    public void setRightTopRadius(float radius) {
        rightTopRadius = radius;
        apply();
    }

    public void setRightBottomRadius(float radius) {
        rightBottomRadius = radius;
        apply();
    }

    public void setLeftBottomRadius(float radius) {
        leftBottomRadius = radius;
        apply();
    }

    public void setStrokeEnable(boolean enable) {
        strokeEnable = enable;
        apply();
    }

    public void setStrokeWidth(float width) {
        strokeWidth = width;
        apply();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        apply();
    }

    @Override
    public void setHost(ImageView host) {
        ImageView old = getHost();
        if (host == null && old != null) {
            // taken off: the view loses its corners and border
            cornerHelper.setRadius(old, 0);
            old.setClipToOutline(false);
            old.setForeground(null);
        }
        super.setHost(host);
        apply();
    }

    private void apply() {
        ImageView host = getHost();
        if (host == null) {
            return;
        }
        cornerHelper.setRadii(host, leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius);
        if (strokeEnable && strokeWidth > 0) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadii(new float[]{leftTopRadius, leftTopRadius, rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius, leftBottomRadius, leftBottomRadius});
            border.setStroke(Math.round(strokeWidth), strokeColor);
            host.setForeground(border);
        } else {
            host.setForeground(null);
        }
    }
}
