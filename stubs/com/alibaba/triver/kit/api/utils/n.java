// Stand-in for the mini-app kit's version helper (com.alibaba.triver.kit.api.utils.n, short name): whether a dotted version is at least another (1.23.10 >= 1.23.4.0; missing parts count 0).
package com.alibaba.triver.kit.api.utils;

public class n {
    public static boolean a(String version, String minimum) {
        String[] left = version.split("\\.");
        String[] right = minimum.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long l = i < left.length ? Long.parseLong(left[i].trim()) : 0;
            long r = i < right.length ? Long.parseLong(right[i].trim()) : 0;
            if (l != r) {
                return l > r;
            }
        }
        return true;
    }
}
