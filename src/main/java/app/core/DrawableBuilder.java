package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Builds a view background whose fill and stroke colours may differ when the view is pressed,
 * selected or disabled. As in the GradientDrawableFactory call beside it in DrawableStyle, the
 * shape is the stroke colour, the width the stroke width and the alpha the corner radius. The
 * per-state colours come in as ViewStyler fills DrawableStyle from a style's selectors: the fill's
 * normal, selected, pressed and disabled colours through the top-left, bottom-left, top-right and
 * bottom-right radius setters, and the stroke's through setStrokeWidth, setStrokeSelectedColor,
 * setStrokeNormalColor and setStrokeSelectedWidth. A colour of 0 is not set.
 */
public class DrawableBuilder {
    private int color;
    private int normalColor;
    private int selectedColor;
    private int pressedColor;
    private int disabledColor;
    private int width;
    private int shape;
    private int strokeNormalColor;
    private int strokeSelectedColor;
    private int strokePressedColor;
    private int strokeDisabledColor;
    private float alpha;

    public void setColor(int color) {
        this.color = color;
    }

    public void setTopLeftRadius(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setBottomLeftRadius(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setTopRightRadius(int pressedColor) {
        this.pressedColor = pressedColor;
    }

    public void setBottomRightRadius(int disabledColor) {
        this.disabledColor = disabledColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setStrokeWidth(int strokeNormalColor) {
        this.strokeNormalColor = strokeNormalColor;
    }

    public void setStrokeNormalColor(int strokePressedColor) {
        this.strokePressedColor = strokePressedColor;
    }

    public void setStrokeSelectedColor(int strokeSelectedColor) {
        this.strokeSelectedColor = strokeSelectedColor;
    }

    public void setStrokeSelectedWidth(int strokeDisabledColor) {
        this.strokeDisabledColor = strokeDisabledColor;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * A state list: disabled, pressed and selected each take their own fill and stroke colour where
     * one is set and the normal one otherwise; the normal ones fall back to the plain fill and
     * stroke colour.
     */
    public Drawable build() {
        int fill = normalColor != 0 ? normalColor : color;
        int stroke = strokeNormalColor != 0 ? strokeNormalColor : shape;
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{-android.R.attr.state_enabled}, create(disabledColor != 0 ? disabledColor : fill,
                strokeDisabledColor != 0 ? strokeDisabledColor : stroke));
        states.addState(new int[]{android.R.attr.state_pressed}, create(pressedColor != 0 ? pressedColor : fill,
                strokePressedColor != 0 ? strokePressedColor : stroke));
        states.addState(new int[]{android.R.attr.state_selected}, create(selectedColor != 0 ? selectedColor : fill,
                strokeSelectedColor != 0 ? strokeSelectedColor : stroke));
        states.addState(new int[0], create(fill, stroke));
        return states;
    }

    private GradientDrawable create(int fill, int strokeColor) {
        return GradientDrawableFactory.createGradientDrawable(fill, strokeColor, width, alpha, null);
    }
}
