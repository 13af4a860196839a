/*
 * Decodes standard Base64 text (A–Z, a–z, 0–9, '+', '/') into raw bytes. Both overloads first hand
 * the call to the installed IpChange dispatcher, if one is set. Otherwise, trailing whitespace and
 * '=' padding are stripped. The remaining characters are folded six bits at a time into an
 * accumulator that emits three bytes per four characters. The padding count then decides how many
 * leftover bytes are written.
 */
package com.taobao.gcanvas.util;

import com.android.alibaba.ip.runtime.IpChange;

public final class GCanvasBase64 {
    public transient static volatile IpChange $ipChange;

    public static byte[] decode(final byte[] data) {
        if (GCanvasBase64.$ipChange != null && $ipChange instanceof IpChange){
            return (byte[]) $ipChange.ipc$dispatch("decode.([B)[B", new Object[]{data});
        }
        // Uses the whole array as input.
        return decode(data, data.length);
    }

    public static byte[] decode(final byte[] array, int length) {
        if (GCanvasBase64.$ipChange != null && $ipChange instanceof IpChange){
            return (byte[]) $ipChange.ipc$dispatch("decode.([BI)[B", new Object[]{array,new Integer(length)});
        }
        // The output holds at most three bytes per four input characters, so inputs shorter than
        // four bytes give an empty array.
        final int maxLength = length / 4 * 3;
        if (maxLength == 0) {
            return new byte[0];
        }
        final byte[] buffer = new byte[maxLength];
        int padding = 0;
        // Skip trailing whitespace and count trailing '=' padding characters
        while (length > 0) {
            final byte b = array[length - 1];
            if (b != 10 && b != 13 && b != 32 && b != 9) {
                if (b != 61) {
                    break;
                }
                ++padding;
            }
            --length;
        }
        int accumulator = 0;
        int outIndex = 0;
        int count = 0;
        for (int i = 0; i < length; ++i) {
            int value = array[i];
            if (value == 10 || value == 13 || value == 32 || value == 9) {
                continue;
            }
            // Maps letters and digits to their 0–63 Base64 index; for example 'a' (97) becomes 26
            // and '0' (48) becomes 52.
            if (value >= 65 && value <= 90) {
                value -= 65;
            } else if (value >= 97 && value <= 122) {
                value -= 71;
            } else if (value >= 48 && value <= 57) {
                value += 4;
            } else if (value == 43) {
                value = 62;
            } else if (value == 47) {
                value = 63;
            } else {
                // Any other character, including an '=' that is not at the end, makes the whole
                // decode return null.
                return null;
            }
            // Only the low 24 bits matter; older bits shift out of reach of the byte casts.
            accumulator = (accumulator << 6 | (byte) value);
            if (count % 4 == 3) {
                buffer[outIndex++] = (byte)(accumulator >> 16);
                buffer[outIndex++] = (byte)(accumulator >> 8);
                buffer[outIndex++] = (byte)accumulator;
            }
            ++count;
        }
        // For "TWE=", padding is 1 and three characters are left. Shifting by 6 lines them up as a
        // full group, so this writes two bytes, "Ma".
        if (padding > 0) {
            final int shifted = accumulator << padding * 6;
            buffer[outIndex++] = (byte)(shifted >> 16);
            if (padding == 1) {
                buffer[outIndex++] = (byte)(shifted >> 8);
            }
        }
        final byte[] result = new byte[outIndex];
        System.arraycopy(buffer, 0, result, 0, outIndex);
        return result;
    }
}
