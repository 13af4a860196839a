/*
 * Describes a device by an integer device type and a string identifier.
 */
package app.core;

public interface FenceDevice {
    int getDeviceType();
    String getIdentifier ();
}
