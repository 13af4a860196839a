/*
 * Reporting sink accepting five strings, two strings plus two lists, or two strings plus string
 * and double maps.
 */
package com.taobao.android.alivfsdb;

import java.util.List;
import java.util.Map;

public interface StatsReporter {
    void report(String str, String str2, String str3, String str4, String str5);

    void reportLists(String str, String str2, List<String> list, List<String> list2);

    void reportMaps(String str, String str2, Map<String, String> map, Map<String, Double> map2);
}
