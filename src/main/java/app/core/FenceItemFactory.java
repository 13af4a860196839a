/*
 * Builds FenceItem objects from a device type and content, with a variant taking a key and detail,
 * and an alternate variant.
 */
package app.core;

public interface FenceItemFactory {
    FenceItem createItem(String deviceType, String content);
    FenceItem createItemDetailed(String deviceType, String key, String content, String detail);
    FenceItem createAlternateItem(String deviceType, String content);
}
