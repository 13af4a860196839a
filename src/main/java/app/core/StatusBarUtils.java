/*
 * Status bar helpers that read the system status bar height and switch an activity's status bar
 * icons between dark and light.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class StatusBarUtils {
    public static transient volatile IpChange $ipChange;

    public static final int getStatusBarHeight(Context context) {
        IpChange change = $ipChange;
        if (change == null) {
            // Looks up the platform dimension by name. A result of -1 means it was not found or
            // the lookup threw, so callers adding this height must expect it.
            int result = -1;

            try {
                int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (identifier > 0) {
                    result = context.getResources().getDimensionPixelSize(identifier);
                }
            } catch (Throwable e) {
                ;
            }

            return result;
        } else {
            return ((Number)change.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
    }

    /**
     * Dark status-bar icons (for a light bar) when dark, light ones otherwise; nothing for a null
     * activity or below Android 6, which has no dark icons.
     */
    public static void setDarkMode(Activity activity, boolean dark) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        // Only the light-status-bar bit changes: OR sets it, AND with its complement clears it,
        // and every other system UI flag is kept.
        decorView.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
