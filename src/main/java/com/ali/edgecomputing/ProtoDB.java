package com.ali.edgecomputing;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The edge computing's event store: the latest location and motion sensor readings, in the order
 * they came, up to MAX_RECORDS (the oldest are dropped).
 */
public class ProtoDB {
    public static final int MAX_RECORDS = 1000;
    private static final ProtoDB INSTANCE = new ProtoDB();
    private final LinkedList<Record> records = new LinkedList<Record>();

    /** One stored reading: its kind ("location", "acce", "gyro"), values and time. */
    public static class Record {
        public final String type;
        public final Object[] values;
        public final long time;

        Record(String type, Object[] values) {
            this.type = type;
            this.values = values;
            this.time = System.currentTimeMillis();
        }
    }

    public static ProtoDB instance() {
        return INSTANCE;
    }

    public void location(float latitude, float longitude, float accuracy, String wifiName, int wifiRssi, int cityCode) {
        add(new Record("location", new Object[]{latitude, longitude, accuracy, wifiName, wifiRssi, cityCode}));
    }

    public void acceEvent(float x, float y, float z) {
        add(new Record("acce", new Object[]{x, y, z}));
    }

    public void gyroEvent(float x, float y, float z) {
        add(new Record("gyro", new Object[]{x, y, z}));
    }

    private synchronized void add(Record record) {
        records.add(record);
        while (records.size() > MAX_RECORDS) {
            records.removeFirst();
        }
    }

    /** The stored readings, oldest first. */
    public synchronized List<Record> records() {
        return new ArrayList<Record>(records);
    }
}
