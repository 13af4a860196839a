/*
 * Hex-encodes a message digest of a string's UTF-8 bytes. md5Hex gets the digest from
 * MessageDigest and passes the bytes through toHexChars to encodeHex, which writes two lowercase
 * hex characters for each byte. Null or empty input returns "", and any Throwable is logged
 * through NSlideLogger and also yields "".
 */
package app.core;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Md5Util2 {

    public static String md5Hex(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        String md5 = "";
        try {
            MessageDigest md = MessageDigest.getInstance("");
            md5 = new String(toHexChars(md.digest(input.getBytes("UTF-8"))));
        } catch (Throwable e) {
            NSlideLogger.errorWithThrowable("MD5Util", "", e);
        }
        return md5;
    }

    private static final char[] HEX_DIGITS = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private static char[] toHexChars(final byte[] byteArray) {
        return toHexChars(byteArray, true);
    }

    private static final char[] EMPTY_CHARS = new char[0];
    private static char[] toHexChars(final byte[] byteArray,
                                     final boolean toLowerCase) {
        return encodeHex(byteArray, toLowerCase ? HEX_DIGITS : EMPTY_CHARS);
    }

    private static char[] encodeHex(final byte[] data, final char[] toDigits) {
        final int l = data.length;
        // The output is twice the input length, high nibble first; byte 0xA5 becomes 'a','5', and
        // masking before the unsigned shift keeps negative bytes within indexes 0 to 15.
        final char[] out = new char[l << 1];
        // two characters form the hex value.
        int i = 0;
        for (int j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0xF & data[i]];
        }
        return out;
    }


}
