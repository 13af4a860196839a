/*
 * Extends FenceItem with one accessor that returns a hotspot SSID string.
 */
package app.core;

public interface HotspotItem extends FenceItem {
    String getHotspotSsid();
}
