/*
 * Reads the "new_purchase" OrangeConfig switches that send users from the native order page to the
 * web order page. downgradeIfForced acts only when "forceNav" is exactly "true". It then navigates
 * to the configured "openUrl", or DEFAULT_URL if none is set, and finishes the Activity on
 * success. getDowngradeUrl applies the same URL fallback for other callers. isProtocolDowngrade
 * reads a switch that is on when absent.
 */
package app.media;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.android.base.Versions;
import com.taobao.orange.OrangeConfig;

/**
 * Orange降级工具类
 */
public class OrangeDowngradeUtils {
    /**
     * Public and mutable; every switch comparison in this class is made against it.
     */
    public static String TRUE_VALUE = "true";

    public static String DEFAULT_URL =  "https://main.m.shop.example/order/index.html";

    /**
     * 通过orange配置强制降级为h5
     *
     * @return true已降级 false未降级
     */
    public static boolean downgradeIfForced(Activity context) {
        if (context == null) {
            return false;
        }
        String forceValue = OrangeConfig.getInstance().getConfig("new_purchase", "forceNav", "false");
        // The debug toast appears before navigation is attempted, so it shows even if navigation
        // then fails.
        if (Versions.isDebug() && TRUE_VALUE.equals(forceValue)) {
            Toast.makeText(context, "新下单orange降级", Toast.LENGTH_SHORT).show();
        }
        String forceUrl = OrangeConfig.getInstance().getConfig("new_purchase", "openUrl", null);

        app.core.Logger4.log("OrangeUtils", "orangeForceToOldPurchase", "force", forceValue, "forceUrl", forceUrl);
        boolean result = false;
        if (TRUE_VALUE.equals(forceValue)) {
            // A null or empty "openUrl" falls back to DEFAULT_URL, so navigation receives a
            // non-empty URL.
            forceUrl = TextUtils.isEmpty(forceUrl) ? DEFAULT_URL: forceUrl;
            result = PurchaseNavigator.navigateToPurchase(context, forceUrl);
            if (result) {
                context.finish();
            }
        }

        return result;
    }

    /**
     * 从orange取h5降级url
     */
    public static String getDowngradeUrl() {
        String url = OrangeConfig.getInstance().getConfig("new_purchase", "openUrl", null);
        if (TextUtils.isEmpty(url)) {
            url = DEFAULT_URL;
        }
        return url;
    }

    /**
     * 协议降级
     */
    public static boolean isProtocolDowngrade(){
        // Defaults to "true", so a missing key means protocol downgrade is on; only the exact
        // lowercase "true" counts.
        String isProtocolDowngrade = OrangeConfig.getInstance().getConfig("new_purchase", "isProtocolDowngrade", "true");
        return TRUE_VALUE.equals(isProtocolDowngrade);
    }
}
