package app.core;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UtTracker {

    public static transient volatile IpChange $ipChange;
    public static String pageCode = "a212qk";

    /**
     * The event name is page + "_" + event, e.g. "P" and "Click" give "P_Click"; a null map value
     * is sent as the text "null".
     */
    public static final void customEventTrack(String page, String event, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, event, map});
            return;
        }
        try {
            String eventName = page + "_" + event;
            UTHitBuilders.UTCustomHitBuilder uTCustomHitBuilder = new UTHitBuilders.UTCustomHitBuilder(eventName);
            uTCustomHitBuilder.setEventPage(page);
            StringBuilder sb = new StringBuilder();
            if (map != null) {
                for (String key : map.keySet()) {
                    String value = String.valueOf(map.get(key));
                    uTCustomHitBuilder.setProperty(key, value);
                    sb.append("[");
                    sb.append(key);
                    sb.append(":");
                    sb.append(value);
                    sb.append("]");
                }
            }
            UTAnalytics.getInstance().getDefaultTracker().send(uTCustomHitBuilder.build());
        } catch (Throwable e) {
            Log.e("UTHelper", "UTHelper.customEventTrack + error happened in customEventTrack," + e.getMessage());
        }
    }
}
