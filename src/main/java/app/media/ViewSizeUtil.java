package app.media;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;

/**
 * Sizes the taopai editors' previews to the project's frame: a view in a ConstraintLayout keeps
 * the frame's aspect ratio through its dimension ratio.
 */
public class ViewSizeUtil {

    /** The width the activity's content can take: the window's width in pixels. */
    public static int getContentWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** Gives the view's constraint parameters the ratio width:height (ignored when either is 0). */
    public static void applyAspectRatio(ConstraintLayout.LayoutParams params, int width, int height) {
        if (width > 0 && height > 0) {
            params.dimensionRatio = width + ":" + height;
        }
    }

    /** Makes a view in a ConstraintLayout keep the ratio width:height. */
    public static void resize(View view, int width, int height) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        applyAspectRatio(params, width, height);
        view.setLayoutParams(params);
    }
}
