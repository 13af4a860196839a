/*
 * Static helpers that convert dp and sp to pixels, read the screen size from display metrics, and
 * run 400 ms alpha fades on views.
 */
package app.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewUtils {
    private static Boolean flag;

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: density 2.75 with 10 dp gives
     * 27.5 + 0.5 = 28. A null context returns -1, which callers must check for.
     */
    public static int dpToPx(Context context, float dp) {
        if (context == null) {
            return -1;
        } else {
            return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
        }
    }

    public static int dpToPxDefault(float dp) {
        // Uses the application context from ApplicationProvider, so callers need no context, but
        // the result is -1 if that context is null.
        return dpToPx(ApplicationProvider.getApplication(), dp);
    }

    /**
     * Returns -1 for a null context, as dpToPx does.
     */
    public static int screenWidth(Context context) {
        if (context == null) {
            return -1;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int width = metrics.widthPixels;
            return width;
        }
    }

    public static int screenHeight(Context context) {
        if (context == null) {
            return -1;
        } else {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int height = metrics.heightPixels;
            return height;
        }
    }

    /**
     * scaledDensity includes the user's font size setting: 14 sp at 3.3 gives 46.2 + 0.5 = 46.7,
     * which truncates to 46. context must be non-null.
     */
    public static int spToPx(Context context, float sp) {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (sp * scale + 0.5f);
    }

    /**
     * Returns null for a null view. Both fades last 400 ms. A fade-out hides the view in
     * onAnimationEnd; a fade-in shows it before it starts, since a gone view never runs it.
     */
    public static Animation fadeView(final View view, boolean show) {
        if (null == view) {
            return null;
        }
        AlphaAnimation hide = new AlphaAnimation(1, 0);
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        hide.setDuration(400);
        fadeIn.setDuration(400);
        if (show) {
            AlphaAnimation.AnimationListener ok = new AlphaAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Setting GONE at the end matters because an alpha animation without fillAfter
                    // lets the view return to full opacity once it finishes.
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            hide.setAnimationListener(ok);
            view.startAnimation(hide);
            return hide;
        } else {
            fadeIn.setAnimationListener(new AlphaAnimation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            view.setVisibility(View.VISIBLE);
            view.startAnimation(fadeIn);
            return fadeIn;
        }
    }
}
