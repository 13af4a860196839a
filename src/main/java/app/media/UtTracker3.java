/*
 * Sends analytics hits through the default tracker of the UT analytics library. sendCustomHit
 * builds a custom hit named from page and event with page as the event page, and sendControlHit
 * builds a control hit for page and control. Both copy every map entry into hit properties.
 * Outside the $ipChange dispatch, any Throwable while building or sending is swallowed, so a
 * failed hit is simply lost.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UtTracker3 {
    public static transient volatile IpChange $ipChange;

    public static final void sendCustomHit(String page, String event, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Page "Detail" and event "Play" give the hit name "Detail_Play"; a null page
                // throws inside the try, and the hit is dropped.
                StringBuilder sb = new StringBuilder(page);
                sb.append("_");
                sb.append(event);
                UTHitBuilders.UTCustomHitBuilder builder = new UTHitBuilders.UTCustomHitBuilder(sb.toString());
                builder.setEventPage(page);
                String propertyText = "";
                // A null map still sends the hit, with no properties.
                if (map != null) {
                    for (String key : map.keySet()) {
                        builder.setProperty(key, map.get(key));
                        propertyText = propertyText + "[" + key + ":" + map.get(key) + "]";
                    }
                }
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Throwable ignored) {
            }
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, event, map});
        }
    }

    public static final void sendControlHit(String page, String control, Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            try {
                // Page and control go to the builder unchanged; no combined name is built here,
                // unlike in sendCustomHit.
                UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder(page, control);
                String propertyText = "";
                if (map != null) {
                    for (String key : map.keySet()) {
                        builder.setProperty(key, map.get(key));
                        propertyText = propertyText + "[" + key + ":" + String.valueOf(map.get(key)) + "]";
                    }
                }
                UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
            } catch (Throwable ignored) {
            }
        } else {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{page, control, map});
        }
    }
}
