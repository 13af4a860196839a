// The zhouyi data-binding's string helper (com.taobao.message.zhouyi.databinding.util.StringUtil): splits a binding path on any of its separators, and tells whether a URL starts with one of the given scheme prefixes.
package com.taobao.message.zhouyi.databinding.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class StringUtil {
    /** The parts of text between any of the separator characters, empty parts dropped; null for null text. */
    public static String[] split(String text, String separators) {
        if (text == null) {
            return null;
        }
        List<String> parts = new ArrayList<>();
        StringTokenizer tokenizer = new StringTokenizer(text, separators);
        while (tokenizer.hasMoreTokens()) {
            parts.add(tokenizer.nextToken());
        }
        return parts.toArray(new String[0]);
    }

    /** Whether url starts with one of the prefixes (case ignored). */
    public static boolean containHost(String url, String[] prefixes) {
        if (url == null || prefixes == null) {
            return false;
        }
        String lower = url.toLowerCase();
        for (String prefix : prefixes) {
            if (prefix != null && lower.startsWith(prefix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
