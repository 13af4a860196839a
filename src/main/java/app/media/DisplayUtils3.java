/*
 * Static helpers convert dp and sp values to pixels using the given resources' display metrics,
 * and hide the soft keyboard for a view. Each method first checks the static $ipChange hook and,
 * when one is set, forwards its arguments to it instead of running the local body.
 */
package app.media;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayUtils3 {
    public static transient volatile IpChange $ipChange;

    public static float dpToPx(Resources resources, float f) {
        IpChange ipChange = $ipChange;
        // Scales by density and then adds 0.5 without truncating, so 10 dp at density 2.0 returns
        // 20.5f.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? (f * resources.getDisplayMetrics().density) + 0.5f : ((Number) ipChange.ipc$dispatch("a.(Landroid/content/res/Resources;F)F", new Object[]{resources, new Float(f)})).floatValue();
    }

    public static float spToPx(Resources resources, float f) {
        IpChange ipChange = $ipChange;
        // Uses scaledDensity, which includes the user's font scale, so 12 sp at a scaled density
        // of 3.0 returns 36.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? f * resources.getDisplayMetrics().scaledDensity : ((Number) ipChange.ipc$dispatch("b.(Landroid/content/res/Resources;F)F", new Object[]{resources, new Float(f)})).floatValue();
    }

    public static void hideKeyboard(Context context, View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/view/View;)V", new Object[]{context, view});
            return;
        }
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
        // If the system returns no input method manager, the call does nothing.
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
