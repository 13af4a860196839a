package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;

public class UrlParamAppender {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns null for an empty or blank url. Returns the trimmed url unchanged when the key or
     * value is empty after trimming. Key and value are trimmed and UTF-8 URL-encoded, e.g.
     * ("a.com/p?x=1", "k", "v w") gives "a.com/p?x=1&k=v+w".
     */
    public static String appendQueryParam(String str, String str2, String str3) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{str, str2, str3});
        } else if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            String trim = str.trim();
            if (TextUtils.isEmpty(trim)) {
                return null;
            }
            if (TextUtils.isEmpty(str2) || TextUtils.isEmpty(str3)) {
                return trim;
            }
            String trim2 = str2.trim();
            String trim3 = str3.trim();
            if (TextUtils.isEmpty(trim2) || TextUtils.isEmpty(trim3)) {
                return trim;
            }
            StringBuilder sb = new StringBuilder(trim);
            try {
                sb.append(getQuerySeparator(trim)).append(URLEncoder.encode(trim2, "UTF-8")).append("=").append(URLEncoder.encode(trim3, "UTF-8"));
                return sb.toString();
            } catch (Exception unused) {
                return trim;
            }
        }
    }

    // Returns the separator to put before a new query parameter, or "" if the url already ends in one.
    private static String getQuerySeparator(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{str});
        }
        // str is non-empty here, so reading the last char is safe. For "a.com/p?" no separator is
        // added, giving "a.com/p?k=v".
        char lastChar = str.charAt(str.length() - 1);
        if ('?' != lastChar && '&' != lastChar) {
            if (str.indexOf("?") >= 0) {
                return "&";
            }
            return "?";
        }
        return "";
    }
}
