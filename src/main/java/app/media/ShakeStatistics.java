/*
 * Sends analytics events through TBS under the event name TBShake, carrying the page, the type and
 * any extra parameters. trackEvent first adds a sessionId entry to the caller's map, then copies
 * everything into a Properties object and commits it, printing and swallowing any exception.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.shake.api.ShakeConfigManager;
import com.taobao.statistic.TBS;

import java.util.Map;
import java.util.Properties;

public class ShakeStatistics {
    public static volatile transient IpChange $ipChange;
    public static void trackEvent(String page, String type, Map<String, String> params){
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, type, params});
            return;
        }
        try {
            // Mutates the caller's map: after the call it also holds the sessionId entry.
            addSessionId(params);
            // Properties is a Hashtable, so a null page, type or map value throws
            // NullPointerException, which the catch below prints, and the event is not sent.
            Properties props = new Properties();
            props.put("Page",page);
            props.put("Type",type);
            if(params != null){
                // Added after Page and Type, so a params entry named Page or Type replaces those
                // values.
                props.putAll(params);
            }
            TBS.Ext.commitEvent("TBShake", props);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private static void addSessionId(Map<String, String> sessionId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{sessionId});
            return;
        }
        // Nothing is added when the config URL is empty or the map is null.
        if(!TextUtils.isEmpty(ShakeConfigManager.getInstance().getConfigUrl()) && sessionId != null) {
            sessionId.put("sessionId",ShakeConfigManager.getInstance().getConfigUrl());
        }
    }
}
