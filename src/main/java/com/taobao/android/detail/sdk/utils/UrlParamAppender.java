/*
 * Appends one URL-encoded key=value pair to a URL, picking "?" or "&" from what the URL already
 * holds. appendQueryParam trims all three inputs and returns null only when the URL is empty or
 * blank; when the key or value is empty or blank, or encoding fails, it returns the trimmed URL
 * without the pair. getQuerySeparator picks the joiner and is reached only after the URL is known
 * to be non-empty.
 */
package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;

public class UrlParamAppender {
    public static transient volatile IpChange $ipChange;

    public static String appendQueryParam(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            // Trimming before the second check catches a URL of only spaces, which the isEmpty
            // test above lets through.
            String trimmedUrl = url.trim();
            if (TextUtils.isEmpty(trimmedUrl)) {
                return null;
            }
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return trimmedUrl;
            }
            String trimmedKey = key.trim();
            String trimmedValue = value.trim();
            if (TextUtils.isEmpty(trimmedKey) || TextUtils.isEmpty(trimmedValue)) {
                return trimmedUrl;
            }
            StringBuilder sb = new StringBuilder(trimmedUrl);
            try {
                // URLEncoder turns spaces into "+" and escapes "&" and "=", so a value such as "a
                // b&c" is added as "a+b%26c" and cannot split the query.
                sb.append(getQuerySeparator(trimmedUrl)).append(URLEncoder.encode(trimmedKey, "UTF-8")).append("=").append(URLEncoder.encode(trimmedValue, "UTF-8"));
                return sb.toString();
            } catch (Exception unused) {
                return trimmedUrl;
            }
        }
    }

    // Returns the separator to put before a new query parameter, or "" if the url already ends in one.
    private static String getQuerySeparator(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        // url is non-empty here, so reading the last char is safe. For "a.com/p?" no separator is
        // added, giving "a.com/p?k=v".
        char lastChar = url.charAt(url.length() - 1);
        if ('?' != lastChar && '&' != lastChar) {
            // Otherwise "&" when a query already exists, so "a.com/p?x=1" gets "&", and "?" for a
            // URL such as "a.com/p".
            if (url.indexOf("?") >= 0) {
                return "&";
            }
            return "?";
        }
        return "";
    }
}
