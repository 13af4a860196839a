/*
 * Forwards a location event to ProtoDB on the EventDispatcher handler, then also stores the raw
 * event in dc_raw.
 */
package app.media;

import com.ali.edgecomputing.EventDispatcher;
import com.ali.edgecomputing.ProtoDB;

public class LocationOperation extends DbOperation {

    @Override
    public long execute() {
        if (event == null) {
            return -1;
        }
        // The runnable reads event.data when it runs, after execute has returned; values are
        // expected as Float, Integer or String, and missing ones default to 0 or "".
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                ProtoDB.instance().location(
                        event.data.get("latitude") == null ? 0 : (float)event.data.get("latitude"),
                        event.data.get("longitude") == null ? 0 : (float)event.data.get("longitude"),
                        event.data.get("accuracy") == null ? 0 : (float)event.data.get("accuracy"),
                        event.data.get("wifiName") == null ? "" : (String)event.data.get("wifiName"),
                        event.data.get("wifiRSSI") == null ? 0 : (int)event.data.get("wifiRSSI"),
                        event.data.get("cityCode") == null ? 0 : (int)event.data.get("cityCode"));
            }
        });
        // Returns the dc_raw insert result, which is what commit reports.
        return super.execute();
    }
}
