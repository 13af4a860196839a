package com.ali.edgecomputing;

/**
 * The edge computing's event store, written from its callers (the data collector's location and
 * sensor operations): it takes the location and motion sensor readings; nothing in the files reads
 * them back, so none is kept.
 */
public class ProtoDB {
    private static final ProtoDB INSTANCE = new ProtoDB();

    public static ProtoDB instance() {
        return INSTANCE;
    }

    public void location(float latitude, float longitude, float accuracy, String wifiName, int wifiRssi, int cityCode) {
    }

    public void acceEvent(float x, float y, float z) {
    }

    public void gyroEvent(float x, float y, float z) {
    }
}
