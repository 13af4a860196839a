/*
 * Provides the key names used in a memory summary map of string values and reads one entry back as
 * a number. getSummaryValue returns 0.0 both for a missing key and for a value that fails to
 * parse, so a stored "0" cannot be told apart from bad data.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class MemorySummaryUtils {
    // Patch hook: when set, calls are redirected through it.
    public static transient volatile IpChange $ipChange;
    /**
     * Keys looked up by getSummaryValue; each maps to a numeric value stored as text.
     */
    public static final String SUMMARY_CODE = "summary.code";
    public static final String SUMMARY_GRAPHICS = "summary.graphics";
    public static final String SUMMARY_JAVA_HEAP = "summary.java-heap";
    public static final String SUMMARY_NATIVE_HEAP = "summary.native-heap";
    public static final String SUMMARY_PRIVATE_OTHER = "summary.private-other";
    public static final String SUMMARY_STACK = "summary.stack";
    public static final String SUMMARY_SYSTEM = "summary.system";
    public static final String SUMMARY_TOTAL_PSS = "summary.total-pss";

    /**
     * Looks up key and parses it with Double.parseDouble. For example, "12.5" gives 12.5, while
     * "abc" or an absent key gives 0.0.
     */
    public static double getSummaryValue(Map<String, String> map, String key) {
        double result = 0.0d;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            result = ((Number) ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/String;)D", new Object[]{map, key})).doubleValue();
        } else {
            String strVal = map.get(key);
            if (strVal == null) {
                return 0.0d;
            }
            try {
                result = Double.parseDouble(strVal);
            } catch (Throwable ignored) {
            }
        }
        return result;
    }
}
