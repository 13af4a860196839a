// Stand-in for the scan SDK's code helper (com.taobao.android.scancode.common.util.Scancode): tells a medicine code (the 20-digit drug supervision code, starting with 8) from a product barcode, splits a link's list of code kinds, and starts a scan (the camera scanner is a device not here: none runs).
package com.taobao.android.scancode.common.util;

public class Scancode {
    /** The kinds named in a scan link's scanType ("qr,product"). */
    public static String[] getScancodeTypeStrArray(String types) {
        if (types == null || types.trim().isEmpty()) {
            return new String[0];
        }
        return types.trim().split("\\s*,\\s*");
    }

    public static boolean isMedicneCode(String code) {
        if (code == null || code.length() != 20 || code.charAt(0) != '8') {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** What a scan reports to. */
    public interface ScanCallback {
    }

    /** Starts the camera's scan: no camera scanner on this host, so nothing is scanned or reported. */
    public static void scan(android.content.Context context, ScanCallback callback) {
    }
}
