package com.taobao.geofence.service.beacon;

/**
 * The iBeacons of a bluetooth scan, as a scanning app lists them in its broadcast.
 */
public class iBeaconClass {

    /** One iBeacon: its ids. */
    public static class iBeacon {
        public int major;
        public int minor;
        public String proximityUuid;
    }
}
