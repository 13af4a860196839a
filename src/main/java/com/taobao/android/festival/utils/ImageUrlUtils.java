/*
 * Decides whether strings look like image links and gathers such strings from a two-level map of
 * string values. Each public static method first checks the shared $ipChange field. When that
 * field is non-null, the call is forwarded to its ipc$dispatch and that result is returned instead
 * of the local logic.
 */
package com.taobao.android.festival.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.phenix.request.d;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ImageUrlUtils {
    public static transient volatile IpChange $ipChange;

    public static boolean isPhenixUrl(String url){
        IpChange ipChange = $ipChange;
        // Null or empty URLs return false before the prefix from d.a is looked up.
        return ipChange != null ? ((Boolean) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue() : !TextUtils.isEmpty(url) && url.startsWith(d.a(""));
    }

    public static List<String> collectImageUrls(Map<String, Map<String, String>> map){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/List;", new Object[]{map});
        }
        List<String> list = new ArrayList();
        // Null or empty outer and inner maps are skipped, so the result is an empty list rather
        // than null. Keys are ignored and duplicates are kept: two inner maps holding the same
        // .png value add it twice.
        if(map != null && !map.isEmpty()){
            for(Map<String, String> map2 : map.values()){
                if(map2 != null && !map2.isEmpty()){
                    for(String str : map2.values()){
                        if(isImageUrl(str)){
                            list.add(str);
                        }
                    }
                }
            }
        }
        return list;
    }

    public static boolean isImageUrl(String url){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
        }
        // The suffix match is case-sensitive, so "a.PNG" or "a.jpeg" returns false.
        return !TextUtils.isEmpty(url) && (url.endsWith(".png") || url.endsWith(".gif") || url.endsWith(".jpg"));
    }
}
