/*
 * Holds a rotation offset in degrees, adjusted for certain device models whenever it is set.
 */
package app.media;

import android.os.Build;

import java.util.Locale;

public class DeviceRotation {
    private static int offset = 90;

    static {
        setOffset(90);
    }

    public static int getOffset() {
        return offset;
    }

    public static void setOffset(int offset) {
        // The adjustments add to the given value, so the base of 90 becomes 180 on a Meizu M9 and
        // 270 on a Nexus 5X.
        if (Build.MODEL.contains("M9") && Build.BRAND.contains("Meizu")) {
            offset += 90;
        }
        if(Build.MODEL.toLowerCase(Locale.US).replace(" ","").contains("nexus5x")) {
            offset += 180;
        }
        DeviceRotation.offset = offset;
    }
}
