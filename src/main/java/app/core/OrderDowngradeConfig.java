/*
 * Reads the remote switches that steer users from the new purchase flow to the old one, all in the
 * "new_purchase" namespace. They cover a forced redirect, the old page's URL, and whether protocol
 * downgrade is on. forceNavToOldPurchase acts on the redirect switch itself: it opens the old page
 * and finishes the activity.
 */
package app.core;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.orange.OrangeConfig;

public class OrderDowngradeConfig {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Fallback used whenever the configured openUrl is missing or empty. OldPurchaseNavigator also
     * uses it as the base of the page it opens.
     */
    public static String defaultOrderUrl = "http://h5.m.shop.example/cart/order.html";
    /**
     * Only this exact string turns a switch on; "TRUE" or "1" do not.
     */
    public static String enabledValue = "true";

    public static boolean forceNavToOldPurchase(Activity activity) {
        boolean opened = false;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/app/Activity;)Z", new Object[]{activity})).booleanValue();
        } else if (activity == null) {
            return false;
        } else {
            String force = OrangeConfig.getInstance().getConfig("new_purchase", "forceNav", "false");
            // Debug builds show a toast when the forced redirect is on, before the redirect is
            // attempted.
            if (Versions.isDebug() && enabledValue.equals(force)) {
                Toast.makeText(activity, "新下单orange降级", Toast.LENGTH_SHORT).show();
            }
            String o1 = OrangeConfig.getInstance().getConfig("new_purchase", "openUrl", null);
            Logger4.log("OrangeUtils", "orangeForceToOldPurchase", "force", force, "forceUrl", o1);
            if (!enabledValue.equals(force)) {
                return false;
            }
            // The activity is finished, and true returned, only when the old page opened.
            opened = OldPurchaseNavigator.openOldPurchase(activity, TextUtils.isEmpty(o1) ? defaultOrderUrl : o1);
            if (opened) {
                activity.finish();
                return opened;
            }
            return opened;
        }
    }

    public static String getOpenUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        String openUrl = OrangeConfig.getInstance().getConfig("new_purchase", "openUrl", null);
        if (TextUtils.isEmpty(openUrl)) {
            return defaultOrderUrl;
        }
        return openUrl;
    }

    public static boolean isProtocolDowngradeEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // Defaults to on when the key is absent.
        return enabledValue.equals(OrangeConfig.getInstance().getConfig("new_purchase", "isProtocolDowngrade", "true"));
    }
}
