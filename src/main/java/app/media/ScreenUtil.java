package app.media;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * The screen's metrics and the scan page's fitting of its bars to the screen: sizes laid out for
 * a 375dp wide screen are scaled to this one's width.
 */
public class ScreenUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static void adaptLayout(Context context, ViewGroup container) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                continue;
            }
            if (params.width > 0) {
                params.width = (int) ImageUtil2.scaleSize(context, params.width);
            }
            if (params.height > 0) {
                params.height = (int) ImageUtil2.scaleSize(context, params.height);
            }
            child.setLayoutParams(params);
        }
    }
}
