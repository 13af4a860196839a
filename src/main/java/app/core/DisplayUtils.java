/*
 * Reads system bar heights in pixels from the platform's own android dimension resources.
 * getStatusBarHeight and getNavigationBarHeight both go through getDimensionByName, and the
 * navigation height is read only after hasNavigationBar compares the display's real size with its
 * usable size. Each method hands off to $ipChange when it is set.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;

import com.android.alibaba.ip.runtime.IpChange;

public class DisplayUtils {

   public static transient volatile IpChange $ipChange;

    /**
     * Returns 0 when the name is unknown or the lookup throws. The pixel size is scaled by system
     * density over the context's density, which cancel when equal: 72 px stays 72 at density 3.0
     * in both, while a context at 2.0 under a system at 3.0 gives 72 * 3 / 2 = 108.
     */
    private static int getDimensionByName(Context context, String name) {
       if ($ipChange != null) {
           return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)I", new Object[]{context, name})).intValue();
       } else {
           int id = 0;

           try {
               id = context.getResources().getIdentifier(name, "dimen", "android");
               if (id > 0) {
                   Resources resources = Resources.getSystem();
                   float value = (float) Math.round(context.getResources().getDimensionPixelSize(id)
                           * resources.getDisplayMetrics().density / context.getResources().getDisplayMetrics().density);
                   return (int) value;
               }
           } catch (Resources.NotFoundException e) {
           }
           return 0;
       }
    }

    /**
     * get the height of status bar
     */
    public static int getStatusBarHeight(Context context) {
       if ($ipChange != null) {
           return ((Number) $ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
       } else {
           return getDimensionByName(context, "status_bar_height");
       }
    }

    /**
     *
     * get the height of soft/virtual Navigation Bar
     * or we call it the bottom status bar
     */
    public static int getNavigationBarHeight(Context context) {
       if ($ipChange != null) {
           return ((Number) $ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[]{context})).intValue();
       } else {
           int result = 0;
           boolean mIsPortrait = context.getResources().getConfiguration().orientation ==
                   Configuration.ORIENTATION_PORTRAIT;
           // On versions below 14 the result stays 0.
           if (Build.VERSION.SDK_INT >= 14) {
               // The check needs an Activity context; any other Context gives 0.
               if (context instanceof Activity && hasNavigationBar((Activity) context)) {
                   // Landscape reads a separate platform dimension from portrait.
                   String key = mIsPortrait ? "navigation_bar_height" : "navigation_bar_height_landscape";
                   result = getDimensionByName(context, key);
               }
           }
           return result;
       }
    }

    /**
     *
     * determine if the device shows a Navigation Bar
     */
    private static boolean hasNavigationBar(Activity activity)
    {
       if ($ipChange != null) {
           return (Boolean) $ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{activity});
       } else {
           boolean hasNavigationBar = false;

           // a set force_fsg_nav_bar means no navigation bar
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
               // Settings.Global exists from API 17 (JELLY_BEAN_MR1), hence the version check
               // around it.
               boolean hasNoNav = Settings.Global.getInt(activity.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
               if (hasNoNav) {
                   return false;
               }
           }

           Display display = activity.getWindowManager().getDefaultDisplay();
           DisplayMetrics metrics = new DisplayMetrics();
           // check with real size if possible
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
               // Below API 17 the metrics stay at their zero defaults, so real size is 0 and the
               // comparison below yields false.
               display.getRealMetrics(metrics);
           }
           int realHeight = metrics.heightPixels;
           int realWidth = metrics.widthPixels;

           // getMetrics overwrites the same object with the usable area, which leaves out system
           // decorations, so the real size has to be read into locals first.
           display.getMetrics(metrics);
           int displayHeight = metrics.heightPixels;
           int displayWidth = metrics.widthPixels;

           // check if has navigation bar
           hasNavigationBar = (realWidth - displayWidth) > 0 || (realHeight - displayHeight) > 0;

           // Any extra pixels of real size over usable size count as a bar: real 1080x2340 against
           // usable 1080x2214 leaves 126 rows, giving true.
           return hasNavigationBar;
       }
    }
}
