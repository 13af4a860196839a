/*
 * Paints an Activity's navigation bar with the app's navigation bar color resource.
 */
package app.media;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class NavigationBarStyler {
    public static transient volatile IpChange $ipChange;
    /**
     * 设置NavigationBar主题色
     */
    public static void applyNavigationBarStyle(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
            return;
        }
        // setNavigationBarColor only exists from API 21, so older devices are left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }

        Window window = activity.getWindow();
        // Without this flag the window does not draw system bar backgrounds, and the color set
        // below would have no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setNavigationBarColor(activity.getResources().getColor(R.color.taopai_music_navigation_bar_color));
    }
}
