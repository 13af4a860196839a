package app.media;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

/**
 * Where views stand on the screen and in their root view.
 */
public class ViewPositionUtil {
    public static final int screenHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

    /**
     * The view's top-left corner relative to the root's, in pixels: {x, y}.
     */
    public static int[] getLocationInView(View view, View root) {
        int[] viewAt = new int[2];
        int[] rootAt = new int[2];
        view.getLocationInWindow(viewAt);
        root.getLocationInWindow(rootAt);
        return new int[]{viewAt[0] - rootAt[0], viewAt[1] - rootAt[1]};
    }

    /**
     * True when some part of the view lies inside the root's bounds.
     */
    public static boolean isInRootBounds(View view, View root) {
        if (view == root) {
            return true;
        }
        int[] at = getLocationInView(view, root);
        Rect bounds = new Rect(0, 0, root.getWidth(), root.getHeight());
        return bounds.intersects(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    public static View[] getChildren(ViewGroup group) {
        View[] children = new View[group.getChildCount()];
        for (int i = 0; i < children.length; i++) {
            children[i] = group.getChildAt(i);
        }
        return children;
    }
}
