package app.media;

import android.os.Build;

/**
 * The device's processor word size.
 */
public class CpuUtils {
    /**
     * 64 when the device runs 64-bit code, else 32.
     */
    public static int getCpuArch() {
        return Build.SUPPORTED_64_BIT_ABIS.length > 0 ? 64 : 32;
    }
}
