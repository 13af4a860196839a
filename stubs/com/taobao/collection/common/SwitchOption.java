// Stand-in for the sensor collection SDK's switch (com.taobao.collection.common.SwitchOption): a kind of collection, switched on or off.
package com.taobao.collection.common;

public class SwitchOption {

    /** The kinds of collection: accelerometer, Wi-Fi scans, position, cell towers. */
    public enum CollectionType {
        ACC, WIFI, POS, CELL
    }

    private final CollectionType type;
    private final boolean open;
    /** How often to collect (-1: not repeated), and over how long a span, in ms. */
    private int interval;
    private long timeRange;

    public SwitchOption(CollectionType type, boolean open) {
        this.type = type;
        this.open = open;
    }

    public CollectionType getType() {
        return type;
    }

    public boolean isOpen() {
        return open;
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public long getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(long timeRange) {
        this.timeRange = timeRange;
    }
}
