/*
 * Wraps a scene device description and reports it as a near-field device type by mapping its
 * detector type: BEACON to IBEACON, SONIC to SONIC, WIFI_LIST to HOTSPOT, WIFI_P2P to P2P, and any
 * other value to UNKNOWN.
 */
package com.tmall.wireless.spatial.fence.nearfield;

import com.garroto.sentry.Scene;

/**
 * Near field device.
 */
public final class NearFieldDevice {
    /**
     * Past UNKNOWN, each value is a distinct power of two (1, 2, 4, 8), so each type has its own
     * bit.
     */
    public enum Type {
        UNKNOWN(0),
        IBEACON(1),
        SONIC(2),
        HOTSPOT(4),
        P2P(8),
        ;

        public final int value;
        Type(int value) {
            this.value = value;
        }
    }

    final Scene.DeviceDescription description;

    NearFieldDevice(Scene.DeviceDescription description) {
        this.description = description;
    }

    public final Type getType() {
        Type type;

        // Evaluated on every call; a null detector type throws NullPointerException here.
        switch (description.getDetectorType()) {
            case BEACON:
                type = Type.IBEACON;
                break;
            case SONIC:
                type = Type.SONIC;
                break;
            case WIFI_LIST:
                type = Type.HOTSPOT;
                break;
            case WIFI_P2P:
                type = Type.P2P;
                break;
            default:
                type = Type.UNKNOWN;
        }
        return type;
    }
}
