/*
 * Adds the latest configuration version to each caught crash as a one-entry map keyed by
 * ConfigVersionInfo.configName; the thread and throwable are not inspected.
 */
package app.media;

import com.alibaba.motu.crashreporter.IUTCrashCaughtListener;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

public class CrashCaughtHandler implements IUTCrashCaughtListener {
    public static transient volatile IpChange $ipChange;

    @Override
    public Map<String, Object> onCrashCaught(Thread thread, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            String configVersion = ConfigManager3.getInstance().getConfigVersion();
            // The "-" placeholder keeps the entry present before any update arrives, or when the
            // last update had no version.
            if (configVersion == null) {
                configVersion = "-";
            }
            Map<String, Object> hashMap = new HashMap<>();
            hashMap.put(ConfigVersionInfo.configName, configVersion);
            return hashMap;
        }
        return (Map) ipChange.ipc$dispatch("onCrashCaught.(Ljava/lang/Thread;Ljava/lang/Throwable;)Ljava/util/Map;", new Object[]{this, thread, throwable});
    }
}
