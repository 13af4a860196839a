/*
 * Sizes a view from a base number and a ratio. applySizeFromStrings parses both strings and calls
 * applySize, which sets the height or width in density-independent units converted through
 * dipToPx.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewSizeUtils  {
    public static transient volatile IpChange $ipChange;
    public static void applySizeFromStrings(View view, boolean isHeight, String size, String ratio) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;ZLjava/lang/String;Ljava/lang/String;)V", new Object[]{view, new Boolean(isHeight), size, ratio});
        } else if (view != null && !TextUtils.isEmpty(size) && !TextUtils.isEmpty(ratio)) {
            try {
                // Unparseable numbers, such as "12.5" given as the integer size, are swallowed and
                // nothing changes.
                applySize(view, isHeight, Integer.valueOf(size).intValue(), Double.valueOf(ratio).doubleValue());
            } catch (NumberFormatException ignored) {
            }
        }
    }

    // Height becomes i / d dp, width becomes i * d dp; a non-positive d collapses the dimension to 0.
    public static void applySize(View view, boolean isHeight, int i, double d) {
        ViewGroup.LayoutParams layoutParams;
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/View;ZID)V", new Object[]{view, new Boolean(isHeight), new Integer(i), new Double(d)});
        } else if (isHeight) {
            if (d > 0.0d) {
                // Example: i = 300 and d = 1.5 give 200 dp, which dipToPx scales by the display
                // density and the cast truncates to whole pixels.
                view.getLayoutParams().height = (int) dipToPx(view.getContext(), (float) (((double) Integer.valueOf(i).intValue()) / d));
            } else if (view.getLayoutParams() != null) {
                layoutParams = view.getLayoutParams();
                layoutParams.height = 0;
            }
        } else if (d > 0.0d) {
            // Example: i = 100 and d = 1.5 give a width of 150 dp before conversion to pixels.
            view.getLayoutParams().width = (int) dipToPx(view.getContext(), (float) (((double) Integer.valueOf(i).intValue()) * d));
        } else if (view.getLayoutParams() != null) {
            layoutParams = view.getLayoutParams();
            layoutParams.width = 0;
        }
    }

    /**
     * A null context yields 0, which applySize then writes as a zero size.
     */
    public static float dipToPx(Context context, float f) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;F)F", new Object[]{context, new Float(f)})).floatValue();
        } else if (context == null) {
            return 0.0f;
        } else {
            // Multiplies by the display density, so 10 dp at density 2.0 gives 20.0 px.
            return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, f, context.getResources().getDisplayMetrics());
        }
    }
}
