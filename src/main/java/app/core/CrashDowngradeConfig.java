/*
 * Supplies the crash-downgrade policy from remote config in the "new_purchase" namespace. It gives
 * how long a downgrade lasts and a crash rule: a crash count within a time window. Config values
 * are minutes held as strings, converted to milliseconds by toMillis.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.purchase.core.downgrade.crash.CrashRule;
import com.taobao.android.purchase.core.downgrade.crash.DowngradePolicy;
import com.taobao.orange.OrangeConfig;

public class CrashDowngradeConfig implements DowngradePolicy {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Defaults in minutes: a 300-minute downgrade, and 2 crashes within a 1440-minute window.
     */
    public static String restoreIntervalDefault = "300";
    public static String crashThresholdDefault = "2";
    public static String crashIntervalDefault = "1440";

    @Override
    public long getDowngradeDuration() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.()J", new Object[]{this})).longValue();
        }
        String restoreTime = OrangeConfig.getInstance().getConfig("new_purchase", "restoreDowngradeTimeInterval", restoreIntervalDefault);
        long duration = 0;
        // An empty or non-numeric value leaves duration at 0, so the downgrade lasts 0 ms. The
        // default "300" gives 300 * 60 * 1000 = 18,000,000 ms.
        if (!TextUtils.isEmpty(restoreTime)) {
            try {
                duration = Long.parseLong(restoreTime);
            } catch (NumberFormatException e) {
            }
        }
        return toMillis(duration);
    }

    @Override
    public CrashRule getCrashRule() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CrashRule) ipChange.ipc$dispatch("b.()Lcom/taobao/android/purchase/core/downgrade/crash/c;", new Object[]{this});
        }
        String crashThreshold = OrangeConfig.getInstance().getConfig("new_purchase", "crashCountThreshold", crashThresholdDefault);
        String crashIntervalThreshold = OrangeConfig.getInstance().getConfig("new_purchase", "crashDowngradeTimeInterval", crashIntervalDefault);
        CrashRule rule = new CrashRule();
        // Both strings must be non-empty for either to apply. If the count parses but the window
        // does not, count is set and windowMillis keeps whatever a new CrashRule holds. For
        // example, "2" and "1440" give count 2 and windowMillis 86,400,000.
        if (!(TextUtils.isEmpty(crashThreshold) || TextUtils.isEmpty(crashIntervalThreshold))) {
            try {
                rule.count = Integer.parseInt(crashThreshold);
                rule.windowMillis = toMillis((long) Integer.parseInt(crashIntervalThreshold));
            } catch (NumberFormatException e) {
            }
        }
        return rule;
    }

    private long toMillis(long minutes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(J)J", new Object[]{this, new Long(minutes)})).longValue();
        }
        // Uses long arithmetic; for example, 5 minutes gives 300,000 ms.
        return 60 * minutes * 1000;
    }
}
