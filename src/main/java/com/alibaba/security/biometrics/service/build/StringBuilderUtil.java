/*
 * Creates a StringBuilder already holding the given string, ready for further appends.
 */
package com.alibaba.security.biometrics.service.build;

public class StringBuilderUtil {

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

}
