// Stand-in for the BLE beacon parser the sentry's beacon detector uses (com.garroto.sentry.ble.beacon), written from BeaconDetector.
package com.garroto.sentry.ble.beacon;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads a beacon out of a BLE advertisement by a layout such as
 * "m:2-3=0215,i:4-19,i:20-21,i:22-23,p:24-24": the matcher bytes (m) with their value, the
 * identifiers (i: a 16-byte one is the UUID, then the major and minor) and the power byte (p),
 * each at byte offsets from where the layout starts in the advertisement.
 */
public class BeaconParser {
    private int matchStart = -1;
    private byte[] matchValue;
    private final List<int[]> identifiers = new ArrayList<>();

    public BeaconParser setFormat(String layout) {
        identifiers.clear();
        for (String term : layout.split(",")) {
            String[] kindAndRange = term.split(":", 2);
            String[] rangeAndValue = kindAndRange[1].split("=", 2);
            String[] range = rangeAndValue[0].split("-");
            int start = Integer.parseInt(range[0]);
            int end = Integer.parseInt(range[1]);
            if ("m".equals(kindAndRange[0])) {
                matchStart = start;
                String hex = rangeAndValue[1];
                matchValue = new byte[hex.length() / 2];
                for (int i = 0; i < matchValue.length; i++) {
                    matchValue[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
                }
            } else if ("i".equals(kindAndRange[0])) {
                identifiers.add(new int[]{start, end});
            }
        }
        return this;
    }

    /** The beacon the advertisement holds, or null when the layout is found nowhere in it. */
    public BeaconPacket parse(byte[] data, int rssi, BluetoothDevice device) {
        if (data == null || matchValue == null || identifiers.size() < 3) {
            return null;
        }
        int last = identifiers.get(identifiers.size() - 1)[1];
        for (int offset = 0; offset + last < data.length; offset++) {
            if (matches(data, offset + matchStart)) {
                int[] uuidRange = identifiers.get(0);
                int[] majorRange = identifiers.get(1);
                int[] minorRange = identifiers.get(2);
                long high = 0;
                long low = 0;
                for (int i = 0; i < 8; i++) {
                    high = (high << 8) | (data[offset + uuidRange[0] + i] & 0xff);
                    low = (low << 8) | (data[offset + uuidRange[0] + 8 + i] & 0xff);
                }
                return new BeaconPacket(new UUID(high, low), number(data, offset, majorRange), number(data, offset, minorRange), rssi);
            }
        }
        return null;
    }

    private boolean matches(byte[] data, int at) {
        if (at < 0 || at + matchValue.length > data.length) {
            return false;
        }
        for (int i = 0; i < matchValue.length; i++) {
            if (data[at + i] != matchValue[i]) {
                return false;
            }
        }
        return true;
    }

    private static int number(byte[] data, int offset, int[] range) {
        int value = 0;
        for (int i = range[0]; i <= range[1]; i++) {
            value = (value << 8) | (data[offset + i] & 0xff);
        }
        return value;
    }
}
