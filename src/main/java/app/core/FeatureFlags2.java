/*
 * Two process-wide static switches, enabled (initially true) and overrideEnabled (initially
 * false), each with its own unsynchronized getter and setter; neither affects the other.
 */
package app.core;

public class FeatureFlags2 {

    private static boolean enabled = true;

    private static boolean overrideEnabled = false;

    public static void setEnabled(boolean enabled) {
        FeatureFlags2.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setOverrideEnabled(boolean enabled) {
        FeatureFlags2.overrideEnabled = enabled;
    }

    public static boolean isOverrideEnabled() {
        return overrideEnabled;
    }

}
