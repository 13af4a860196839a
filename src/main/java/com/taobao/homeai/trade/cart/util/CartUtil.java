/*
 * Static helpers for the cart screen: feature switches and timings read from the "cart_switch"
 * OrangeConfig group, detection of the cart source from an Intent, Activity liveness checks,
 * toasts, local refresh broadcasts, a scheduled pre-refresh check, URL query merging and lookup of
 * the current CartFragment. The only state is cachedManageSwitch, which keeps the first manage
 * switch value read until resetCartManageCache empties it. Each method hands its call to
 * $ipChange.ipc$dispatch when that field holds an IpChange.
 */
package com.taobao.homeai.trade.cart.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.cart.CartBaseActivity;
import com.taobao.homeai.trade.cart.CartFragment;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.TBMainActivity;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CartUtil {
    public static transient volatile IpChange $ipChange;
    public static final String CART_PRE_REFRESH_DATE = "cart_pre_refresh_date_format";
    public static final String CART_SHAKE_ENABLE = "cart_shake_enable";
    public static final String ORANGE_CART_GROUP_NAME = "cart_switch";
    public static final String URL_END = "?";
    /**
     * Empty means the switch has not been read yet; isCartManageEnabled fills it and
     * resetCartManageCache empties it again.
     */
    private static String cachedManageSwitch = "";

    public static boolean isDynamicCalcEnabled() {
        IpChange ipChange = $ipChange;
        // A missing key defaults to "true"; any configured value other than exactly "true" turns
        // dynamic calculation off.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[0])).booleanValue() : "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "cart_dynamic_calculate", "true"));
    }

    public static boolean isAsyncCalcEnabled() {
        IpChange ipChange = $ipChange;
        // Defaults to off; only the exact string "true" enables asynchronous calculation.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue() : "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "cart_dynamic_calculate_aync", "false"));
    }

    public static long getLocalCalcTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("c.()J", new Object[0])).longValue();
        }
        // Defaults to 350 when unset; a value that does not parse as a long, such as "350ms" or an
        // empty string, prints the stack trace and yields 0.
        String config = OrangeConfig.getInstance().getConfig("cart_switch", "cart_dynamic_aync_local_calc_time", "350");
        try {
            return Long.parseLong(config);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static long getAsyncCalcLoadingTime() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("d.()J", new Object[0])).longValue();
        }
        // Parsed the same way as getLocalCalcTime but with a default of 800; unparsable values
        // also give 0.
        String config = OrangeConfig.getInstance().getConfig("cart_switch", "cart_dynamic_aync_calc_loading_time", "800");
        try {
            return Long.parseLong(config);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static boolean isPromotionAnimationEnabled() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue() : "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "enablePromotionAnimation", "false"));
    }

    public static boolean isSecondPagePostEnabled() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[0])).booleanValue() : "true".equals(OrangeConfig.getInstance().getConfig("cart_switch", "cart_query_second_page_post", "true"));
    }

    public static boolean isNativeCart(CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)Z", new Object[]{cartFrom})).booleanValue();
        }
        // Only the two TSM_NATIVE sources count as native; null and every other value give false.
        return cartFrom == CartFrom.TSM_NATIVE_TAOBAO || cartFrom == CartFrom.TSM_NATIVE_TMALL;
    }

    public static CartFrom getCartFrom(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartFrom) ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;", new Object[]{intent});
        }
        // TAOBAO_CLIENT is the result when the Intent or its data URI is missing, or when the URI
        // matches neither rule below.
        CartFrom cartFrom = CartFrom.TAOBAO_CLIENT;
        if (!(intent == null || intent.getData() == null)) {
            Uri data = intent.getData();
            try {
                // Either a matching host or a "cartfrom" query value compared ignoring case
                // selects TSM_NATIVE_TAOBAO; an exception while reading the URI leaves the
                // fallback in place.
                if ("cart.store.example".equals(data.getHost()) || "tmall_supermarket".equalsIgnoreCase(data.getQueryParameter("cartfrom"))) {
                    cartFrom = CartFrom.TSM_NATIVE_TAOBAO;
                }
            } catch (Exception unused) {
            }
        }
        // an explicit "cartfrom" extra overrides what the uri says
        Bundle extras = intent != null ? intent.getExtras() : null;
        // Whatever CartFrom.parseCartFrom returns for the extra's string is used as is, with no
        // fallback to the value taken from the URI.
        return (extras == null || !extras.containsKey("cartfrom")) ? cartFrom : CartFrom.parseCartFrom(extras.getString("cartfrom"));
    }

    public static boolean isContextGone(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // Any context that is not an Activity, an application context included, is reported as
        // gone.
        if (context == null || !(context instanceof Activity)) {
            return true;
        }
        Activity activity = (Activity) context;
        if (activity.isFinishing()) {
            return true;
        }
        // Activity.isDestroyed exists only from API 17; on older versions an Activity that is not
        // finishing is treated as alive.
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * duration and gravity are passed to the Toast; offsets are always 0. With a null context or
     * text nothing is shown.
     */
    public static void showToast(Context context, CharSequence text, int duration, int gravity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;II)V", new Object[]{context, text, new Integer(duration), new Integer(gravity)});
        } else if (context != null && text != null) {
            Toast makeText = Toast.makeText(context, text, duration);
            makeText.setGravity(gravity, 0, 0);
            makeText.show();
        }
    }

    public static boolean isCartManageEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("g.()Z", new Object[0])).booleanValue();
        }
        // OrangeConfig is read once and the cached string reused, so a later config change is seen
        // only after resetCartManageCache; if the config yields an empty string the cache stays
        // empty and the lookup repeats on every call.
        if (android.text.TextUtils.isEmpty(cachedManageSwitch)) {
            cachedManageSwitch = OrangeConfig.getInstance().getConfig("cart_switch", "cart_manage_switch", "true");
        }
        return "true".equals(cachedManageSwitch);
    }

    /**
     * Makes the next isCartManageEnabled call read OrangeConfig again.
     */
    public static void resetCartManageCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("h.()V", new Object[0]);
        } else {
            cachedManageSwitch = "";
        }
    }

    public static void sendCancelRefreshBroadcast(Context context, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{context, cartFrom});
            return;
        }
        if (context != null) {
            // Sent only inside the process through LocalBroadcastManager, with the source under
            // the "cart_from" extra; a null context sends nothing.
            Intent intent = new Intent("cartCancelRefreshData");
            intent.putExtra("cart_from", cartFrom);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static void sendRefreshBroadcast(Context context, CartFrom cartFrom) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/taobao/wireless/trade/mcart/sdk/constant/CartFrom;)V", new Object[]{context, cartFrom});
            return;
        }
        if (context != null) {
            // Same shape as sendCancelRefreshBroadcast, but with the action "cartRefreshData".
            Intent intent = new Intent("cartRefreshData");
            intent.putExtra("cart_from", cartFrom);
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }

    public static boolean isPreRefreshDateReached(long sinceMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(J)Z", new Object[]{new Long(sinceMillis)})).booleanValue();
        }
        // A missing or empty value means no refresh date is configured, so the answer is false.
        String config = OrangeConfig.getInstance().getConfig("cart_switch", "cart_pre_refresh_date_format", "");
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        try {
            // The text is parsed in the device's default time zone, with a new formatter on each
            // call because SimpleDateFormat instances are not thread-safe; text that does not
            // start with the pattern throws ParseException and gives false.
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(config);
            if (parse == null) {
                return false;
            }
            long time = parse.getTime();
            // the configured date must lie in the past and after the given time
            if (time >= System.currentTimeMillis() || time <= sinceMillis) {
                return false;
            }
            // Example: with the configured time one hour ago, a sinceMillis two hours ago gives
            // true, one thirty minutes ago gives false, and a sinceMillis equal to the configured
            // time also gives false.
            return true;
        } catch (ParseException unused) {
            return false;
        }
    }

    // appends the query of the first url to the second one
    public static String joinQueryString(String sourceUrl, String targetUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{sourceUrl, targetUrl});
        } else if (TextUtils.isEmpty(targetUrl)) {
            // An empty target returns null even when sourceUrl carries a query.
            return null;
        } else {
            if (TextUtils.isEmpty(sourceUrl)) {
                return targetUrl;
            }
            // Only the first '?' in sourceUrl splits it, so any later '?' and any '#' fragment
            // become part of the copied query.
            int indexOf = sourceUrl.indexOf(URL_END);
            // No '?' in sourceUrl, or '?' as its last character, means there is no query to copy.
            if (indexOf < 0 || indexOf >= sourceUrl.length() - 1) {
                return targetUrl;
            }
            String substring = sourceUrl.substring(indexOf + 1);
            if (substring == null) {
                return targetUrl;
            }
            // Example with sourceUrl "a?x=1": target "b" gives "b?x=1", target "b?" gives "b?x=1", and
            // target "b?y=2" gives "b?y=2&x=1".
            int indexOf2 = targetUrl.indexOf(URL_END);
            if (indexOf2 < 0) {
                return targetUrl + "?" + substring;
            } else if (indexOf2 == targetUrl.length() - 1) {
                return targetUrl + substring;
            } else {
                return targetUrl + "&" + substring;
            }
        }
    }

    public static CartFragment getCartFragment(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CartFragment) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Lcom/taobao/homeai/trade/cart/CartFragment;", new Object[]{context});
        } else if (context == null) {
            return null;
        } else {
            // A CartBaseActivity supplies its fragment directly; a TBMainActivity counts only
            // while its current fragment is a CartFragment; every other context gives null.
            if (context instanceof CartBaseActivity) {
                return ((CartBaseActivity) context).getCartFragment();
            }
            if (context instanceof TBMainActivity) {
                TBMainActivity tBMainActivity = (TBMainActivity) context;
                if (tBMainActivity.getCurrentFragment() instanceof CartFragment) {
                    return (CartFragment) tBMainActivity.getCurrentFragment();
                }
            }
            return null;
        }
    }
}
