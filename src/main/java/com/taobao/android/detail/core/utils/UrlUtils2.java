package com.taobao.android.detail.core.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UrlUtils2 {
    public static transient volatile IpChange $ipChange;

    public static String getQueryParameterValue(String str, String str2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2});
        } else if (TextUtils.isEmpty(str)) {
            return "";
        } else {
            String trim = str.trim();
            String str3 = "";
            if (TextUtils.isEmpty(trim)) {
                return str3;
            }
            try {
                Uri parse = Uri.parse(trim);
                for (String str4 : parse.getQueryParameterNames()) {
                    String queryParameter = parse.getQueryParameter(str4);
                    if (!TextUtils.isEmpty(str4) && str4.equals(str2)) {
                        return queryParameter;
                    }
                }
                return str3;
            } catch (Exception unused) {
                return str3;
            }
        }
    }

    public static String appendQueryParameter(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2, str3});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            String trim = str.trim();
            if (TextUtils.isEmpty(trim)) {
                return null;
            }
            if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(str3)) {
                String trim2 = str2.trim();
                String trim3 = str3.trim();
                if (!TextUtils.isEmpty(trim2) && !TextUtils.isEmpty(trim3)) {
                    try {
                        HashMap hashMap = new LinkedHashMap();
                        Uri parse = Uri.parse(trim);
                        for (String str4 : parse.getQueryParameterNames()) {
                            hashMap.put(str4, parse.getQueryParameters(str4));
                        }
                        hashMap.put(trim2, Collections.singletonList(trim3));
                        Uri.Builder clearQuery = Uri.parse(trim).buildUpon().clearQuery();
                        for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                            for (Object value : (List) entry.getValue()) {
                                clearQuery = clearQuery.appendQueryParameter((String) entry.getKey(), (String) value);
                            }
                        }
                        return clearQuery.build().toString();
                    } catch (Exception unused) {
                        // Fall back to plain string concatenation when the URI cannot be rebuilt.
                        try {
                            // URLEncoder form-encodes the key and value, so a space becomes "+".
                            return new StringBuilder(trim).append(getQuerySeparator(trim)).append(URLEncoder.encode(trim2, "UTF-8")).append("=").append(URLEncoder.encode(trim3, "UTF-8")).toString();
                        } catch (Exception unused2) {
                            return trim;
                        }
                    }
                }
            }
            return trim;
        }
    }

    /**
     * Requires a non-empty string, since the last character is read. "h/p?" gives "", "h/p?a=1"
     * gives "&" and "h/p" gives "?".
     */
    private static String getQuerySeparator(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        char charAt = str.charAt(str.length() - 1);
        if ('?' == charAt || '&' == charAt) {
            return "";
        }
        if (str.indexOf("?") >= 0) {
            return "&";
        }
        return "?";
    }
}
