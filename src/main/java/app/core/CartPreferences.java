/*
 * Wraps the app's default SharedPreferences to store cart flags under the constant keys; of these,
 * only the first-enter flag and the activity close date have accessors here. Each accessor checks
 * for a null Context first, because getPrefs returns null for it. The close date is stored as a
 * plain string that CacheValidator parses with the pattern yyyy-MM-dd HH:mm:ss; a string in
 * another format makes that parse fail, and the activity is then treated as expired.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 偏好设置解析
 *
 */
public class CartPreferences {

    public static final String CART_IS_FIRST_ENTER = "cartIsFirstEnter";//是否第一次进入购物车
    public static final String CART_RECOMMEND_COUNT = "cartRecommendCount";//推荐次数
    public static final String CART_IS_FIRST_ENTER_DISCOVERY = "cartIsFirstEnterDiscovery";//是否第一次进入发现
    public static final String CART_IS_SHOW_NEW_GUID = "cartIsShowNewGuid";//是否需要显示新手引导
    public static final String CART_IS_SHOW_ACTIVITY = "cartIsShowActivity";//是否需要显示活动
    public static final String CART_HAS_SHOW_GUIDE_TIP = "cartHasShowShareGuideTip";//是否已经显示过分享引导提示
    public static final String CART_FAST_BACK_TOP = "cartFastBackTopTimes";//快速回顶部按钮出现次数
    //1111
    public static final String CART_IS_DOUBLE11_FILTER_SHOW = "cartIsDouble11FilterShow";//是否显示1111筛选
    public static final String CART_IS_DOUBLE11_FILTER_BACK_SHOW = "cartIsDouble11FilterBackShow";//返回时是否显示1111筛选
    public static final String CART_ACTIVITY_IMAGE_URL = "cartActivityImageUrl";//活动图片地址
    public static final String CART_ACTIVITY_TEXT_CLOSE_DATE = "cartActivityTextCloseDate";//活动信息关闭时间

    public static SharedPreferences getPrefs(Context context) {
        return context == null ? null : PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean isFirstEnter(Context context) {
        if (context == null) {
            return false;
        }

        // Defaults to true, so a missing key or any exception while reading counts as a first
        // visit.
        boolean isFirst = true;
        try {
            isFirst = getPrefs(context).getBoolean(CART_IS_FIRST_ENTER, isFirst);
        } catch (Exception ignore) { // 异常时，按第一次进入购物车处理
        }

        return isFirst;
    }

    public static void setFirstEnter(Context context, boolean isFirst) {
        if (context == null) {
            return;
        }
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a read right after this sees the new value.
        getPrefs(context).edit().putBoolean(CART_IS_FIRST_ENTER, isFirst).apply();
    }

    public static String getActivityCloseDate(Context context) {
        // Returns the empty string both for a null Context and for a date never saved;
        // CacheValidator treats either case as expired.
        return context == null ? "" : getPrefs(context).getString(CART_ACTIVITY_TEXT_CLOSE_DATE, "");
    }

    public static void setActivityCloseDate(Context context, String closeDate) {
        if (context == null) {
            return;
        }
        getPrefs(context).edit().putString(CART_ACTIVITY_TEXT_CLOSE_DATE, closeDate).apply();
    }

}
