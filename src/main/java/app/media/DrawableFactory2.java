/*
 * Static helpers that build rounded-rectangle and stroked backgrounds and a pressed-state
 * selector. The selector methods build both state drawables through createRoundShape2, and derive
 * a faded pressed color when none is given. Each call creates new drawables.
 */
package app.media;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;

public class DrawableFactory2 {

    public static ShapeDrawable createRoundShape(int radius, int color) {
        return createRoundShape(radius, radius, radius, radius, color);
    }

    /**
     * RoundRectShape takes an x and a y radius per corner, clockwise from top-left, so each corner
     * writes the same value twice.
     */
    public static ShapeDrawable createRoundShape(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int color) {
        float[] rad = new float[8];
        rad[0] = rad[1] = topLeftRadius;
        rad[2] = rad[3] = topRightRadius;
        rad[4] = rad[5] = bottomRightRadius;
        rad[6] = rad[7] = bottomLeftRadius;

        // Null inset and inner radii give a filled shape with no hole.
        RoundRectShape shape = new RoundRectShape(rad, null, null);

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(shape);
        drawable.getPaint().setColor(color);
        return drawable;
    }

    public static GradientDrawable createStrokedBackground(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        // Corner radius and stroke width are in pixels; no fill color is set here.
        drawable.setCornerRadius(radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }

    public static StateListDrawable createPressedSelector(int radius, int normalColor) {
        int a = Color.alpha(normalColor);
        int r = Color.red(normalColor);
        int g = Color.green(normalColor);
        int b = Color.blue(normalColor);
        // 按下时使用 60% 透明度的同色
        int pressedColor = Color.argb((int) (a * 0.6), r, g, b);
        return createPressedSelector(radius, normalColor, pressedColor);
    }

    public static StateListDrawable createPressedSelector(int radius, int normalColor, int pressedColor) {
        ShapeDrawable pressed = DrawableFactory2.createRoundShape2(radius, pressedColor);
        ShapeDrawable normal = DrawableFactory2.createRoundShape2(radius, normalColor);

        StateListDrawable selector = new StateListDrawable();
        // The pressed entry must come before the empty state set, since StateListDrawable takes
        // the first match and the empty set matches every state.
        selector.addState(new int[]{android.R.attr.state_pressed}, pressed);
        selector.addState(new int[]{}, normal);
        return selector;
    }

    /**
     * Uniform radius on all four corners.
     */
    public static ShapeDrawable createRoundShape2(int radius, int color) {
        return createRoundShape2(radius, radius, radius, radius, color);
    }

    /**
     * Same radius layout as createRoundShape; used by both selector builders.
     */
    public static ShapeDrawable createRoundShape2(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, int color) {
        float[] rad = new float[8];
        rad[0] = rad[1] = topLeftRadius;
        rad[2] = rad[3] = topRightRadius;
        rad[4] = rad[5] = bottomRightRadius;
        rad[6] = rad[7] = bottomLeftRadius;

        RoundRectShape shape = new RoundRectShape(rad, null, null);

        ShapeDrawable drawable = new ShapeDrawable();
        drawable.setShape(shape);
        drawable.getPaint().setColor(color);
        return drawable;
    }

}
