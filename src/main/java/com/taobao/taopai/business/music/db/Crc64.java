/*
 * Computes a 64-bit CRC of a byte array or string with a table-driven, reflected algorithm. The
 * static block builds the 256-entry table once. crc64(byte[]) reads it once per byte.
 * crc64(String) first converts the text to little-endian UTF-16 bytes.
 */
package com.taobao.taopai.business.music.db;

public class Crc64 {

    private static long[] crcTable = new long[256];

    static {
        // 反转形式的 CRC-64 多项式
        long CRCPOLY_SRC = -7661587058870466123L;
        long crc;
        for (int i = 0; i < 256; i++) {
            crc = i;
            for (int j = 0; j < 8; j++) {
                // Each of the 8 rounds shifts out one bit and XORs in the polynomial when that bit
                // was 1.
                crc = (crc >> 1) ^ (((crc & 1) != 0) ? CRCPOLY_SRC : 0);
            }
            crcTable[i] = crc;
        }
    }

    public static void check(boolean cond) {
        if (!cond) {
            throw new AssertionError();
        }
    }

    public static long crc64(String str) {
        // Null or empty text returns 0, while an empty byte array returns the initial -1.
        return (str == null || str.length() == 0) ? 0 : crc64(toUtf16Bytes(str));
    }

    public static long crc64(byte[] buf) {
        long crc = -1L;
        int length = buf.length;
        for (int i = 0; i < length; i++) {
            // The low crc byte XORed with the input byte picks the entry, and & 0xFF keeps
            // negative bytes in range.
            crc = crcTable[(((int) crc) ^ buf[i]) & 0xFF] ^ (crc >> 8);
        }
        return crc;
    }

    /**
     * 按 UTF-16 小端序把字符串转成字节数组
     */
    public static byte[] toUtf16Bytes(String str) {
        // Each char gives two bytes, so a surrogate pair gives four.
        byte[] ret = new byte[str.length() * 2];
        int i = 0;
        for (char c : str.toCharArray()) {
            ret[i++] = (byte) c;
            ret[i++] = (byte) (c >> 8);
        }
        return ret;
    }
}
