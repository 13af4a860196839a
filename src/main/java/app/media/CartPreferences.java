/*
 * Reads and writes cart flags in the app's default SharedPreferences, using the string keys
 * declared here. The only accessors are the first-enter flag and the activity close-date string,
 * which ActivityDisplayPolicy parses.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class CartPreferences {
    public static final String CART_IS_SHOW_NEW_GUID = "cartIsShowNewGuid";
    public static final String CART_IS_DOUBLE11_FILTER_SHOW = "cartIsDouble11FilterShow";
    public static final String CART_IS_DOUBLE11_FILTER_BACK_SHOW = "cartIsDouble11FilterBackShow";
    public static final String CART_HAS_SHOW_GUIDE_TIP = "cartHasShowShareGuideTip";
    public static final String CART_IS_FIRST_ENTER = "cartIsFirstEnter";
    public static final String CART_IS_FIRST_ENTER_DISCOVERY = "cartIsFirstEnterDiscovery";
    public static final String CART_RECOMMEND_COUNT = "cartRecommendCount";
    public static final String CART_IS_SHOW_ACTIVITY = "cartIsShowActivity";
    public static final String CART_ACTIVITY_IMAGE_URL = "cartActivityImageUrl";

    public static final String CART_FAST_BACK_TOP = "cartFastBackTopTimes";

    public static final String CART_ACTIVITY_TEXT_CLOSE_DATE = "cartActivityTextCloseDate";
    // 记录用户关闭提示的日期

    public static SharedPreferences getPreferences(Context context) {
        // Returns null for a null context; every accessor below checks the context itself before
        // calling this.
        if (context == null) return null;
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isFirstEnter(Context context) {
        // A null context reports false, while a missing key or any exception while reading reports
        // true.
        if (context == null) return false;
        try {
            SharedPreferences pres = getPreferences(context);
            return pres.getBoolean(CART_IS_FIRST_ENTER, true);
        } catch (Exception e) {
            return true;
        }
    }

    public static void setFirstEnter(Context context, boolean isFirst) {
        if (context == null) return;
        // apply() updates the in-memory values at once and writes to disk asynchronously, so a
        // read right after sees the new value.
        getPreferences(context).edit().putBoolean(CART_IS_FIRST_ENTER, isFirst).apply();
    }

    public static String getActivityTextCloseDate(Context context) {
        if (context == null) return "";
        SharedPreferences pres = getPreferences(context);
        // The empty default makes ActivityDisplayPolicy treat the banner as never closed.
        return pres.getString(CART_ACTIVITY_TEXT_CLOSE_DATE, "");
    }

    public static void setActivityTextCloseDate(Context context, String closeDate) {
        if (context == null) return;
        // The value must match "yyyy-MM-dd HH:mm:ss" in the default locale; otherwise parsing
        // fails and the banner counts as expired.
        getPreferences(context).edit().putString(CART_ACTIVITY_TEXT_CLOSE_DATE, closeDate).apply();
    }
}
