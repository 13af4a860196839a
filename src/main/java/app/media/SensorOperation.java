/*
 * Forwards accelerometer or gyroscope readings to ProtoDB on the EventDispatcher handler without
 * writing a database row.
 */
package app.media;

import com.ali.edgecomputing.EventDispatcher;
import com.ali.edgecomputing.ProtoDB;

public class SensorOperation extends ThrottleOperation {

    @Override
    public long execute() {
        if (event == null) {
            return -1;
        }
        EventDispatcher.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                // Subtype picks the call, and any other subtype does nothing; the three axes sit
                // under keys "0", "1" and "2" as Float values, with a missing one sent as 0.
                if (event.subtype.equals("acce")) {
                    ProtoDB.instance().acceEvent(
                            event.data.get("0") == null ? 0 : (float)event.data.get("0"),
                            event.data.get("1") == null ? 0 : (float)event.data.get("1"),
                            event.data.get("2") == null ? 0 : (float)event.data.get("2"));
                } else if (event.subtype.equals("gyro")) {
                    ProtoDB.instance().gyroEvent(
                            event.data.get("0") == null ? 0 : (float)event.data.get("0"),
                            event.data.get("1") == null ? 0 : (float)event.data.get("1"),
                            event.data.get("2") == null ? 0 : (float)event.data.get("2"));
                }
            }
        });
        // ThrottleOperation returns 0 here, so commit reports success false with err_code 1000
        // even though the reading was forwarded.
        return super.execute();
    }
}
