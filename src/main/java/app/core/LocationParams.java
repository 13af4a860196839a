/*
 * Keeps one shared static map of latitude and longitude strings, both seeded with "0". The map is
 * refreshed from the report adapter when one is available.
 */
package app.core;

import app.media.AdapterHub;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter;

import java.util.HashMap;

public class LocationParams {

    // Hot-patch hook; when set, calls are routed to the patch.
    public static transient volatile IpChange $ipChange;

    private static HashMap<String, String> locationParams = new HashMap<>(4);
    private static String longitudeKey = "longitude";
    private static String latitudeKey = "latitude";

    static {
        locationParams.put(latitudeKey, "0");
        locationParams.put(longitudeKey, "0");
    }

    /**
     * Unpatched calls return the same map instance every time, so callers see later updates and
     * share any changes they make to it.
     */
    public static HashMap<String, String> getLocationParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[0]);
        }

        ReportAdapter richAdapter = AdapterHub.getReportAdapter();

        // Without an adapter, the last stored values are returned unchanged; these are "0" until
        // an adapter has supplied real ones.
        if (richAdapter == null) {
            return locationParams;
        } else {
            app.media.a locationInfo = richAdapter.a(DisplayUtils4.getContext());
            locationParams.put(longitudeKey, locationInfo.a);
            locationParams.put(latitudeKey, locationInfo.b);
            return locationParams;
        }
    }

}
