/*
 * Builds Android drawables in code: a rounded, bordered rectangle and state selectors that swap
 * drawables by checked and enabled state. Each method is a standalone static helper that returns a
 * new drawable, so callers can use the result directly as a view background.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

public class DrawableFactory2 {
    /**
     * A state set holding only checked, in the form createStateDrawableForStates takes for its
     * states argument.
     */
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};

    /**
     * Radius applies to all four corners, and width and height become the drawable's intrinsic
     * size rather than a clip.
     */
    public static GradientDrawable createBorderDrawable(int borderWidth, int borderColor, int radius, int backgroundColor, int width, int height) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setStroke(borderWidth, borderColor);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setColor(backgroundColor);
        gradientDrawable.setSize(width, height);
        return gradientDrawable;
    }

    /**
     * Maps each checked and enabled combination to one of the four drawables.
     */
    public static StateListDrawable createStateDrawable(Drawable colorOn, Drawable colorOff, Drawable colorOnDisabled, Drawable colorOffDisabled) {
        // disabled states are added first so they match before the plain checked states
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, -android.R.attr.state_enabled}, colorOnDisabled);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked, -android.R.attr.state_enabled}, colorOffDisabled);

        stateListDrawable.addState(new int[]{android.R.attr.state_checked}, colorOn);
        stateListDrawable.addState(new int[]{-android.R.attr.state_checked}, colorOff);
        return stateListDrawable;
    }

    /**
     * The empty state set matches any state, so colorOff is the fallback whenever the view lacks
     * one of the given states; it must be added last because a StateListDrawable uses the first
     * entry that matches.
     */
    public static StateListDrawable createStateDrawableForStates(Drawable colorOn, Drawable colorOff, int[] states) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(states, colorOn);
        stateListDrawable.addState(new int[0], colorOff);
        return stateListDrawable;
    }

}
