/*
 * Decides whether the new purchase flow should fall back to the old one after repeated crashes.
 * The remote switch must be on first. A crash checker built with CrashDowngradeConfig rules then
 * decides. If it says downgrade, the old purchase page opens at the configured URL and the current
 * activity is finished. The result is true only when the old page was actually opened.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.base.Versions;
import com.taobao.orange.OrangeConfig;

public class CrashDowngradeChecker {
    public static volatile transient /* synthetic */ IpChange $ipChange;
    /**
     * Both the default and the "off" value of the openCrashDowngrade switch, so a missing key
     * reads as off.
     */
    public static String disabledValue = "false";

    public static boolean shouldCrashDowngrade(Context context) {
        IpChange ipChange = $ipChange;
        boolean isCrashDowngrade;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        // A null context means no downgrade.
        if (context == null) {
            return false;
        }
        String isOpenCrashDowngrade = OrangeConfig.getInstance().getConfig("new_purchase", "openCrashDowngrade", disabledValue);
        if (disabledValue.equals(isOpenCrashDowngrade)) {
            Logger4.log("DowngradeUtils", "isCrashDownGrade", "openCrashDowngrade is false");
            return false;
        }
        isCrashDowngrade = new com.taobao.android.purchase.core.downgrade.crash.CrashDowngradeChecker(context, new CrashDowngradeConfig()).shouldDowngrade();
        Logger4.log("DowngradeUtils", "isCrashDownGrade", "CrashDowngradeManager.isCrashDowngrade is:", String.valueOf(isCrashDowngrade));
        if (isCrashDowngrade) {
            // Debug builds show a toast before the redirect is attempted.
            if (Versions.isDebug()) {
                Toast.makeText(context, "新下单crash降级", Toast.LENGTH_SHORT).show();
            }
            // The checker's answer is replaced by whether the old page opened, and the activity is
            // finished only in that case.
            isCrashDowngrade = OldPurchaseNavigator.openOldPurchase(context, OrderDowngradeConfig.getOpenUrl());
            if (isCrashDowngrade && (context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
        return isCrashDowngrade ;
    }
}
