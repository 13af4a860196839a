/*
 * Receives scan callbacks: an item matched for a device, optionally with an extras map; a device
 * lost or updated, each with extras; and a flush that delivers a list of nearby devices.
 */
package app.core;

import java.util.HashMap;
import java.util.LinkedList;

public interface FenceScanListener {
    void onItemMatched(FenceDevice device, FenceItem item);
    void onItemMatchedWithExtras(FenceDevice device, FenceItem item, HashMap<String, Object> extras);
    void onDeviceLost(FenceDevice device, HashMap<String, Object> extras);
    void onDeviceUpdated(FenceDevice device, HashMap<String, Object> extras);
    void onFencesFlushed(LinkedList<FenceDevice> nearby);
}
