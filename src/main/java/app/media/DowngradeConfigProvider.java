/*
 * Supplies crash-downgrade thresholds to the purchase crash-downgrade component from three keys of
 * the "new_purchase" OrangeConfig namespace. Values arrive as strings holding minutes or a count.
 * Each getter parses them and converts minutes to milliseconds through toMillis. Parse failures
 * are swallowed: the restore interval then drops to zero, and the crash item keeps whatever its
 * constructor set.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.purchase.core.downgrade.crash.CrashConfigItem;
import com.taobao.android.purchase.core.downgrade.crash.CrashDowngradeConfigProvider;
import com.taobao.orange.OrangeConfig;

//crash跳转h5降级配置信息提供者
public class DowngradeConfigProvider implements CrashDowngradeConfigProvider {
    /**
     * 默认的crash降级恢复机制时长
     */
    public static String defaultRestoreInterval = "300";

    /**
     * 降级的阀值
     */
    public static String defaultCrashThreshold = "2";

    /**
     * 24小时内连续crash降级
     */
    public static String defaultCrashInterval = "1440";

    /**
     * crash降级恢复机制时长;
     */
    @Override
    public long getRestoreTimeInterval() {
        // With the default "300", this yields 300 × 60 × 1000 = 18,000,000 ms, which is five
        // hours.
        String interval = OrangeConfig.getInstance().getConfig("new_purchase", "restoreDowngradeTimeInterval", defaultRestoreInterval);
        // Stays zero for an empty or non-numeric value, so the method then returns 0 ms rather
        // than the default.
        long timeInterval = 0;
        if (!TextUtils.isEmpty(interval)) {
            try {
                timeInterval = Long.parseLong(interval);
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        return toMillis(timeInterval);
    }

    /**
     * crash降级的阀值及统计时长
     */
    @Override
    public CrashConfigItem getCrashConfig() {
        String crashCountThreshold = OrangeConfig.getInstance().getConfig("new_purchase", "crashCountThreshold", defaultCrashThreshold);
        String crashDowngradeTimeInterval = OrangeConfig.getInstance().getConfig("new_purchase", "crashDowngradeTimeInterval", defaultCrashInterval);
        CrashConfigItem crashConfigItem = new CrashConfigItem();

        if (!TextUtils.isEmpty(crashCountThreshold) && !TextUtils.isEmpty(crashDowngradeTimeInterval)) {
            try {
                // If the threshold parses but the interval does not, the threshold is already set
                // while timeInterval keeps its constructor value.
                crashConfigItem.threshold = Integer.parseInt(crashCountThreshold);
                // The default "1440" minutes becomes 86,400,000 ms (24 hours); a value beyond the
                // int range makes parseInt throw.
                crashConfigItem.timeInterval = toMillis(Integer.parseInt(crashDowngradeTimeInterval));
            } catch (NumberFormatException e) {
                //ignore
            }
        }
        return crashConfigItem;
    }


    private long toMillis(long minutes) {
        // The int argument is widened to long before multiplying, so large minute counts such as
        // 1440 do not overflow.
        return minutes * 60 * 1000;
    }

}
