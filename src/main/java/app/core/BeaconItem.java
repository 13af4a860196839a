/*
 * Extends FenceItem with an address, a UUID, an RSSI integer and a second name string.
 */
package app.core;

public interface BeaconItem extends FenceItem {
    String getAddress();
    String getUuid();
    int getRssi();
    String getName2();
}
