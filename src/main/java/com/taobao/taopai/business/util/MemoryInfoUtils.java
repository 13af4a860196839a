/*
 * Names the memory-summary keys and reads one summary value as a double from a string map.
 * getSummaryDouble returns 0.0 both when the key is missing and when its text does not parse, so
 * "12.5" gives 12.5 but "n/a" or no entry gives 0.0; callers cannot tell a real zero from a
 * failure.
 */
package com.taobao.taopai.business.util;

import java.util.Map;

public class MemoryInfoUtils {
    public static final String SUMMARY_JAVA_HEAP = "summary.java-heap";
    public static final String SUMMARY_NATIVE_HEAP = "summary.native-heap";
    public static final String SUMMARY_CODE = "summary.code";
    public static final String SUMMARY_STACK = "summary.stack";
    public static final String SUMMARY_GRAPHICS = "summary.graphics";
    public static final String SUMMARY_PRIVATE_OTHER = "summary.private-other";
    public static final String SUMMARY_SYSTEM = "summary.system";
    public static final String SUMMARY_TOTAL_PSS = "summary.total-pss";

    public static double getSummaryDouble(Map<String, String> summaryInfo, String key) {
        String value = summaryInfo.get(key);
        if(null == value) {
            return 0.0d;
        }
        double result = 0.0d;
        try {
            result = Double.parseDouble(value);
        }catch (Throwable e){
            return 0.0d;
        }
        return result;
    }
}
