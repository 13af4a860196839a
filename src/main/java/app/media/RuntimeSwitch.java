/*
 * Exposes a static boolean flag, starting false, through isEnabled.
 */
package app.media;

public class RuntimeSwitch {

    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

}
