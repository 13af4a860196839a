// Stand-in for the cashier SDK's key helper (com.alipay.android.msp.framework.encrypt.EncryptUtil): a random session key of letters and digits for the packet's 3DES.
package com.alipay.android.msp.framework.encrypt;

import java.security.SecureRandom;

public class EncryptUtil {
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    public static String generateNetworkDesKey(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
