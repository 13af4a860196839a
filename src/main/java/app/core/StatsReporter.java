/*
 * Commits one TBShake event per report call, carrying Page and Type from the arguments plus every
 * entry of the map. Before that, a non-empty config key from ShakeManager is written into the map
 * as sessionId. Any Exception while building or committing is printed and dropped.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.api.ShakeManager;
import com.taobao.statistic.TBS;

import java.util.Map;
import java.util.Properties;

public class StatsReporter {
    public static transient volatile IpChange $ipChange;

    public static void report(String page, String type, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, type, map});
        } else {
            try {
                // This writes into the caller's map, so sessionId remains there afterwards;
                // because putAll runs after Page and Type, a map key with either name overrides
                // the argument, and a null key or value makes Properties throw, which drops the
                // event.
                addSessionId(map);

                Properties properties = new Properties();
                properties.put("Page", page);
                properties.put("Type", type);

                if (map != null) {
                    properties.putAll(map);
                }

                TBS.Ext.commitEvent("TBShake", properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void addSessionId(Map<String, String> args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{args});
        } else {
            if (!TextUtils.isEmpty(ShakeManager.getInstance().getConfigKey()) && args != null) {
                args.put("sessionId", ShakeManager.getInstance().getConfigKey());
            }

        }
    }

    public StatsReporter() {
    }
}
