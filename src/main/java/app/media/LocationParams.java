/*
 * Keeps one shared latitude/longitude map, which getLocationParams refreshes from the report
 * adapter when one exists and returns unchanged otherwise.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.adapter.optional.ReportAdapter;

import java.util.HashMap;

public class LocationParams {
    public static transient volatile IpChange $ipChange = null;
    private static String latitudeKey = null;
    private static HashMap<String, String> locationMap = null;
    private static String longitudeKey = "longitude";

    static {
        HashMap<String, String> hashMap = new HashMap<>(4);
        locationMap = hashMap;
        latitudeKey = "latitude";
        hashMap.put(latitudeKey, "0");
        locationMap.put(longitudeKey, "0");
    }

    public static HashMap<String, String> getLocationParams() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (HashMap) ipChange.ipc$dispatch("a.()Ljava/util/HashMap;", new Object[0]);
        }
        ReportAdapter reportAdapter = AdapterHub.getReportAdapter();
        if (reportAdapter == null) {
            // The same map object is returned on every call, so without an adapter it holds either
            // the "0" defaults or the last stored values.
            return locationMap;
        }
        // Longitude is taken from field a and latitude from field b of the object the adapter
        // returns.
        a view = reportAdapter.a(app.core.ContextProvider.getContext());
        locationMap.put(longitudeKey, view.a);
        locationMap.put(latitudeKey, view.b);
        return locationMap;
    }
}
