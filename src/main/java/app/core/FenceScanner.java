/*
 * Starts a scan over a set of items with accuracy and cache-time values and returns a device,
 * monitors or removes devices with a listener and interval, stops scanning, and exposes the item
 * factory.
 */
package app.core;

import java.util.HashSet;

public interface FenceScanner {
    FenceDevice startScan(String traceName, HashSet<FenceItem> items, int accuracy, int cacheTime);
    void stopScan();
    boolean monitorDevice(FenceDevice device, FenceScanListener callback, long interval);
    void removeDevice(FenceDevice device);
    FenceItemFactory getItemFactory();
}
