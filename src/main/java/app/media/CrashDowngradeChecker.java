/*
 * Decides whether the native order page should fall back to the web order page after repeated
 * crashes, and performs that fallback. A remote switch read from OrangeConfig gates the check.
 * Only when the switch is on does the purchase crash-downgrade checker, built with a
 * CrashDowngradeConfig, decide. A positive answer navigates through PurchaseNavigator to the URL
 * from OrangeDowngradeUtils and finishes the calling Activity on success.
 */
package app.media;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.taobao.android.base.Versions;
import com.taobao.orange.OrangeConfig;

// 新下单crash降级，判断是否触发crash降级.
public class CrashDowngradeChecker {

    /**
     * Public and mutable, and used both as the remote default and as the value meaning "off"
     * below, so changing it changes which switch value disables the check.
     */
    public static String defaultOpenValue = "false";

    /**
     * 判断是否触发crash降级
     */
    public static boolean isCrashDowngrade(final Context context) {
        if (context == null) {
            return false;
        }

        //通过后台开关判断crash降级是否打开
        String openCrashDowngrade = OrangeConfig.getInstance().getConfig("new_purchase", "openCrashDowngrade", defaultOpenValue);

        //crash降级后台开关未打开时，不降级
        if (defaultOpenValue.equals(openCrashDowngrade)) {
            // Only a value exactly equal to the default stops here; any other value, such as
            // "FALSE" or "0", goes on to the crash check.
            app.core.Logger4.log("DowngradeUtils", "isCrashDownGrade", "openCrashDowngrade is false");
            return false;
        }

        //实例化crash降级组件
        com.taobao.android.purchase.core.downgrade.crash.CrashDowngradeChecker downgradeManager = new com.taobao.android.purchase.core.downgrade.crash.CrashDowngradeChecker(context, new app.core.CrashDowngradeConfig());

        //判断是否满足降级条件
        boolean result = downgradeManager.shouldDowngrade();

        app.core.Logger4.log("DowngradeUtils", "isCrashDownGrade", "CrashDowngradeManager.isCrashDowngrade is:", String.valueOf(result));

        if (result) {
            if (Versions.isDebug()) {
                Toast.makeText(context, "新下单crash降级", Toast.LENGTH_SHORT).show();
            }

            //导航到h5下单页
            String downgradeUrl = OrangeDowngradeUtils.getDowngradeUrl();
            // The result is overwritten, so the method returns true only when navigation
            // succeeded; with a non-Activity context navigation returns false even though the
            // crash condition held.
            result = PurchaseNavigator.navigateToPurchase(context, downgradeUrl);

            if (result && (context instanceof Activity)) {
                ((Activity) context).finish();
            }
        }
        return result;
    }
}
