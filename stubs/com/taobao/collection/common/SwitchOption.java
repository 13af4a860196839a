// Stand-in for the sensor collection SDK's switch (com.taobao.collection.common.SwitchOption): a kind of collection, switched on or off.
package com.taobao.collection.common;

public class SwitchOption {

    /** The kinds of collection: accelerometer, Wi-Fi scans, position. */
    public enum CollectionType {
        ACC, WIFI, POS
    }

    private final CollectionType type;
    private final boolean open;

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
}
