// Stand-in for the security SDK's system helper (com.alibaba.security.common.utils.SystemUtils): the CPU's kind read from the ABIs the device reports (NEON on ARMv7 and ARM64).
package com.alibaba.security.common.utils;

import android.os.Build;

public class SystemUtils {
    public static boolean supportNEON() {
        for (String abi : Build.SUPPORTED_ABIS) {
            if (abi.startsWith("arm64") || abi.equals("armeabi-v7a")) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCpuX86() {
        return Build.SUPPORTED_ABIS.length > 0 && Build.SUPPORTED_ABIS[0].startsWith("x86");
    }
}
