// Stand-in for the BLE beacon record the sentry's beacon parser gives (com.garroto.sentry.ble.beacon), written from BeaconDetector.
package com.garroto.sentry.ble.beacon;

import java.util.UUID;

/** A beacon heard: its UUID, major (through its identifier), minor and signal strength. */
public class BeaconPacket {
    /** The beacon's group identifier: its major. */
    public static class Identifier {
        private final int major;

        Identifier(int major) {
            this.major = major;
        }

        public String getMajor() {
            return String.valueOf(major);
        }
    }

    private final UUID uuid;
    private final Identifier identifier;
    private final Integer minor;
    private final int rssi;

    public BeaconPacket(UUID uuid, int major, int minor, int rssi) {
        this.uuid = uuid;
        this.identifier = new Identifier(major);
        this.minor = minor;
        this.rssi = rssi;
    }

    public UUID getUuid() {
        return uuid;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public Integer getMinor() {
        return minor;
    }

    public int getRssi() {
        return rssi;
    }
}
