/*
 * Holds two static boolean flags shared by every caller, enabled starting true and forced starting
 * false, each read and written through a plain getter and setter.
 */
package app.media;

public class RuntimeFlags {

    private static boolean enabled = true;

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static boolean getEnabled() {
        return enabled;
    }

    private static boolean forced = false;

    public static void setForced(boolean force) {
        forced = force;
    }

    public static boolean getForced() {
        return forced;
    }

}
