/*
 * Static helpers that toggle a pair of badge views, a plain dot and a count label, and that read
 * the display's pixel size. The two badge methods mirror each other: each hides one view, clears
 * the animation on the other and shows it only for a positive count, so the caller picks numeric
 * or dot style by which method it calls. Each method forwards to $ipChange's ipc$dispatch when
 * that field is set.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

public class BadgeViewHelper {

    public static transient volatile IpChange $ipChange;

    public static void showBadgeCount(TextView dotView, TextView countView, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Landroid/widget/TextView;I)V", new Object[]{dotView, countView, new Integer(count)});
            return;
        }
        // The dot is always hidden here, which leaves the count label as the only indicator.
        dotView.setVisibility(View.GONE);
        countView.clearAnimation();
        // A zero or negative count resets the text to "0" and hides the label.
        if (count <= 0) {
            countView.setText(String.valueOf(0));
            countView.setVisibility(View.GONE);
            return;
        }
        countView.setVisibility(View.VISIBLE);
        // Counts above 99 are capped in the text: 150 shows "99+", while 99 shows "99".
        if (count > 99) {
            countView.setText("99+");
        } else {
            countView.setText(String.valueOf(count));
        }
    }

    public static void hideBadge(TextView dotView, TextView countView, int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/widget/TextView;Landroid/widget/TextView;I)V", new Object[]{dotView, countView, new Integer(count)});
            return;
        }
        // Despite the method's name, this shows the dot for a positive count; only the count label
        // is hidden unconditionally.
        countView.setVisibility(View.GONE);
        dotView.clearAnimation();
        if (count <= 0) {
            dotView.setVisibility(View.GONE);
        } else {
            dotView.setVisibility(View.VISIBLE);
        }
    }

    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        // Returns 0 for a null context; if the window service is missing, a fresh DisplayMetrics
        // is read, and its int fields default to 0.
        int height = 0;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        if (context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            height = displayMetrics.heightPixels;
        }
        return height;
    }

    public static int getScreenWidth(Context context) {
        IpChange ipChange = $ipChange;
        // Follows the same rules as getScreenHeight, but reads widthPixels instead.
        int width = 0;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        if (context != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) context.getSystemService("window");
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            width = displayMetrics.widthPixels;
        }
        return width;
    }
}
