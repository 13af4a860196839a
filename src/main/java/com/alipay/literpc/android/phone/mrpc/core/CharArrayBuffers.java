/*
 * Case-insensitive ASCII helpers that work directly on the char array behind an Apache HttpCore
 * CharArrayBuffer, reading only up to its length(). indexOfLowercased also writes into that array.
 * When $ipChange holds an IpChange, each method forwards to ipc$dispatch instead.
 */
package com.alipay.literpc.android.phone.mrpc.core;

import com.android.alibaba.ip.runtime.IpChange;

import org.apache.http.protocol.HTTP;
import org.apache.http.util.CharArrayBuffer;

public class CharArrayBuffers {

    public static transient volatile /* synthetic */ IpChange $ipChange;

    public static boolean startsWithIgnoreCase(CharArrayBuffer charArrayBuffer, int i, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lorg/apache/http/util/CharArrayBuffer;ILjava/lang/String;)Z", new Object[]{charArrayBuffer, new Integer(i), str})).booleanValue();
        }
        int length = charArrayBuffer.length();
        char[] chars = charArrayBuffer.buffer();
        // Whitespace from i onward is skipped first, so for "  Content-Type" with i = 0 the
        // comparison starts at index 2.
        while (i < length && HTTP.isWhitespace(chars[i])) {
            i++;
        }
        int prefixLength = str.length();
        // Fails when fewer chars remain than the prefix needs.
        if (length < i + prefixLength) {
            return false;
        }
        for (int offset = 0; offset < prefixLength; offset++) {
            char bufferChar = chars[i + offset];
            char strChar = str.charAt(offset);
            if (bufferChar != strChar && toLowerAscii(bufferChar) != toLowerAscii(strChar)) {
                return false;
            }
        }
        return true;
    }

    // Lowercases the scanned ASCII letters of the buffer in place while searching.
    public static int indexOfLowercased(CharArrayBuffer charArrayBuffer, int ch) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lorg/apache/http/util/CharArrayBuffer;I)I", new Object[]{charArrayBuffer, new Integer(ch)})).intValue();
        }
        int length = charArrayBuffer.length();
        char[] chars = charArrayBuffer.buffer();
        for (int i = 0; i < length; i++) {
            char current = chars[i];
            // The match test runs before lowercasing, so ch is compared with the original char.
            // Chars before the match end up lowercased, and chars after it are left alone.
            if (current == ch) {
                return i;
            }
            if (current >= 'A' && current <= 'Z') {
                current = (char) (current + ' ');
                chars[i] = current;
            }
        }
        return -1;
    }

    private static char toLowerAscii(char c) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Character) ipChange.ipc$dispatch("a.(C)C", new Object[]{new Character(c)})).charValue();
        } else if (c < 'A' || c > 'Z') {
            return c;
        } else {
            // Adding ' ' (32) maps 'A'..'Z' to 'a'..'z', e.g. 'C' (67) becomes 'c' (99). All other
            // chars pass through.
            return (char) (c + ' ');
        }
    }
}
