package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a view background from a fill colour, per-corner radii and a stroke that may differ when
 * the view is selected. As in the GradientDrawableFactory call beside it in DrawableStyle, the
 * shape is the stroke colour, the width the stroke width and the alpha the corner radius used
 * where no corner has its own.
 */
public class DrawableBuilder {
    private int color;
    private int topLeftRadius;
    private int bottomLeftRadius;
    private int topRightRadius;
    private int bottomRightRadius;
    private int width;
    private int shape;
    private int strokeWidth;
    private int strokeNormalColor;
    private int strokeSelectedColor;
    private int strokeSelectedWidth;
    private float alpha;

    public void setColor(int color) {
        this.color = color;
    }

    public void setTopLeftRadius(int radius) {
        this.topLeftRadius = radius;
    }

    public void setBottomLeftRadius(int radius) {
        this.bottomLeftRadius = radius;
    }

    public void setTopRightRadius(int radius) {
        this.topRightRadius = radius;
    }

    public void setBottomRightRadius(int radius) {
        this.bottomRightRadius = radius;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public void setStrokeNormalColor(int strokeNormalColor) {
        this.strokeNormalColor = strokeNormalColor;
    }

    public void setStrokeSelectedColor(int strokeSelectedColor) {
        this.strokeSelectedColor = strokeSelectedColor;
    }

    public void setStrokeSelectedWidth(int strokeSelectedWidth) {
        this.strokeSelectedWidth = strokeSelectedWidth;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * One drawable, or a state list with the selected stroke when a selected width or colour is set.
     */
    public Drawable build() {
        int normalWidth = strokeWidth > 0 ? strokeWidth : width;
        int normalColor = strokeNormalColor != 0 ? strokeNormalColor : shape;
        GradientDrawable normal = create(normalWidth, normalColor);
        if (strokeSelectedWidth <= 0 && strokeSelectedColor == 0) {
            return normal;
        }
        GradientDrawable selected = create(strokeSelectedWidth > 0 ? strokeSelectedWidth : normalWidth,
                strokeSelectedColor != 0 ? strokeSelectedColor : normalColor);
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_selected}, selected);
        states.addState(new int[0], normal);
        return states;
    }

    private GradientDrawable create(int stroke, int strokeColor) {
        GradientDrawable drawable = GradientDrawableFactory.createGradientDrawable(color, strokeColor, stroke, alpha, null);
        if (topLeftRadius > 0 || topRightRadius > 0 || bottomRightRadius > 0 || bottomLeftRadius > 0) {
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
        }
        return drawable;
    }
}
