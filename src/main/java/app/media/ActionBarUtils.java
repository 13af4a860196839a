package app.media;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * The cart pages' size helpers: dp to pixels, the action bar's height, a banner resized to its
 * picture's proportions.
 */
public class ActionBarUtils {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dipToPixel(Context context, int dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, int dp) {
        return dip2px(context, dp);
    }

    /** The theme's action bar height in pixels, 0 when the theme gives none. */
    public static int getActionBarHeight(Activity activity) {
        TypedValue value = new TypedValue();
        if (activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            return TypedValue.complexToDimensionPixelSize(value.data, activity.getResources().getDisplayMetrics());
        }
        return 0;
    }

    /** Sets the view's height so that it keeps the picture's width:height ({@code size}) at {@code width}. */
    public static void resizeImage(View view, int width, int[] size) {
        if (view == null || width <= 0 || size == null || size.length < 2 || size[0] <= 0 || size[1] <= 0) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, 0);
        }
        params.height = width * size[1] / size[0];
        view.setLayoutParams(params);
    }
}
