/*
 * Reads a single query parameter from a URL string, and sets one while replacing any existing
 * values for that key. Both methods trim the URL first and parse it with android.net.Uri; if
 * rebuilding through Uri.Builder throws, appendQueryParameter falls back to plain string joining,
 * with getQuerySeparator choosing the separator.
 */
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

    public static String getQueryParameterValue(String url, String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key});
        } else if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            String trimmedUrl = url.trim();
            String defaultValue = "";
            if (TextUtils.isEmpty(trimmedUrl)) {
                return defaultValue;
            }
            try {
                Uri parse = Uri.parse(trimmedUrl);
                for (String name : parse.getQueryParameterNames()) {
                    String queryParameter = parse.getQueryParameter(name);
                    if (!TextUtils.isEmpty(name) && name.equals(key)) {
                        return queryParameter;
                    }
                }
                return defaultValue;
            } catch (Exception unused) {
                return defaultValue;
            }
        }
    }

    /**
     * Returns null for an empty or blank URL, and returns the trimmed URL unchanged when the key
     * or value is empty after trimming.
     */
    public static String appendQueryParameter(String url, String key, String newValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, newValue});
        } else if (TextUtils.isEmpty(url)) {
            return null;
        } else {
            String trimmedUrl = url.trim();
            if (TextUtils.isEmpty(trimmedUrl)) {
                return null;
            }
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(newValue)) {
                String trimmedKey = key.trim();
                String trimmedValue = newValue.trim();
                if (!TextUtils.isEmpty(trimmedKey) && !TextUtils.isEmpty(trimmedValue)) {
                    try {
                        HashMap params = new LinkedHashMap();
                        Uri parse = Uri.parse(trimmedUrl);
                        for (String name : parse.getQueryParameterNames()) {
                            params.put(name, parse.getQueryParameters(name));
                        }
                        params.put(trimmedKey, Collections.singletonList(trimmedValue));
                        // The URL is rebuilt with its query cleared, so only the merged map's
                        // entries are written back.
                        Uri.Builder clearQuery = Uri.parse(trimmedUrl).buildUpon().clearQuery();
                        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                            for (Object value : (List) entry.getValue()) {
                                clearQuery = clearQuery.appendQueryParameter((String) entry.getKey(), (String) value);
                            }
                        }
                        return clearQuery.build().toString();
                    } catch (Exception unused) {
                        // Fall back to plain string concatenation when the URI cannot be rebuilt.
                        try {
                            return new StringBuilder(trimmedUrl).append(getQuerySeparator(trimmedUrl)).append(URLEncoder.encode(trimmedKey, "UTF-8")).append("=").append(URLEncoder.encode(trimmedValue, "UTF-8")).toString();
                        } catch (Exception unused2) {
                            return trimmedUrl;
                        }
                    }
                }
            }
            return trimmedUrl;
        }
    }

    private static String getQuerySeparator(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        char charAt = url.charAt(url.length() - 1);
        if ('?' == charAt || '&' == charAt) {
            return "";
        }
        if (url.indexOf("?") >= 0) {
            return "&";
        }
        return "?";
    }
}
