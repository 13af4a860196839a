// Stand-in for the scan SDK's code helper (com.taobao.android.scancode.common.util.Scancode): tells a medicine code (the 20-digit drug supervision code, starting with 8) from a product barcode.
package com.taobao.android.scancode.common.util;

public class Scancode {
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
}
