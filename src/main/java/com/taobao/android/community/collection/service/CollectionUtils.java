/*
 * Small string helpers for building collection keys and comma-separated lists.
 */
package com.taobao.android.community.collection.service;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CollectionUtils {
    public static transient volatile IpChange $ipChange;

    public static final String concatKey(String str, String str2) {
        IpChange ipChange = $ipChange;
        // Returns str alone when str2 is empty, otherwise joins them with an underscore: ("a","b")
        // gives "a_b" and ("a","") gives "a".
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2}) : TextUtils.isEmpty(str2) ? str : str + "_" + str2;
    }

    public static final String joinWithComma(List<String> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/lang/String;", new Object[]{list});
        } else if (list.isEmpty()) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i);
                // Null or empty entries are dropped, and a comma is written only before a later
                // kept entry, so ["a","","b"] gives "a,b" with no leading or doubled commas.
                if (!TextUtils.isEmpty(str)) {
                    if (sb.length() > 0) {
                        sb.append(",");
                    }
                    sb.append(str);
                }
            }
            return sb.toString();
        }
    }
}
