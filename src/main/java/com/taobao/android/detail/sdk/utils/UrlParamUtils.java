/*
 * Appends one URL-encoded key=value pair to a trimmed URL, picking "?", "&" or no separator from
 * how the URL ends. A null, empty or whitespace-only URL gives null; an empty or blank key or
 * value, or an encoding failure, gives the trimmed URL unchanged.
 */
package com.taobao.android.detail.sdk.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLEncoder;

public class UrlParamUtils {
    public static transient volatile IpChange $ipChange;

    public static String appendQueryParam(String url, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String trimmedUrl = url.trim();
            // Catches a URL made only of whitespace, which is non-empty before trimming.
            if (TextUtils.isEmpty(trimmedUrl)) {
                return null;
            }
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                return trimmedUrl;
            }
            String trimmedKey = key.trim();
            String trimmedValue = value.trim();
            if (!TextUtils.isEmpty(trimmedKey) && !TextUtils.isEmpty(trimmedValue)) {
                StringBuilder sb = new StringBuilder(trimmedUrl);
                try {
                    // URLEncoder applies form encoding, so for example the value "a b" is appended
                    // as "a+b".
                    sb.append(separatorFor(trimmedUrl)).append(URLEncoder.encode(trimmedKey, "UTF-8")).append("=").append(URLEncoder.encode(trimmedValue, "UTF-8"));
                    return sb.toString();
                } catch (Exception ignored) {
                    return trimmedUrl;
                }
            }
            return trimmedUrl;
        }
    }

    private static String separatorFor(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        // The caller only passes a trimmed non-empty URL, so reading the last character cannot go
        // out of range.
        char charAt = url.charAt(url.length() - 1);
        if ('?' == charAt || '&' == charAt) {
            return "";
        }
        // For example "/p" gets "?", "/p?x=1" gets "&", and "/p?" or "/p?x=1&" get no separator.
        return url.indexOf("?") >= 0 ? "&" : "?";
    }
}
