/*
 * Declares device type codes 1, 2 and 4, accuracy levels 0 to 2, and two extras key strings, plus
 * accessors for an item's type and name.
 */
package app.core;

public interface FenceItem {
    int DEVICE_T_BEACON = 1;
    int DEVICE_T_SONIC = 2;
    int DEVICE_T_HOTSPOT = 4;
    int ACCURACY_LOW = 0;
    int ACCURACY_MEDIUM = 1;
    int ACCURACY_FAST = 2;
    String EXTRA_KEY_RSSI = "rssi";
    String EXTRA_KEY_ADDRESS = "address";

    int getDeviceType();
    String getName();
}
