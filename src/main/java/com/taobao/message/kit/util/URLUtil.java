package com.taobao.message.kit.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * URL helpers of the message kit.
 */
public class URLUtil {
    private static final Pattern PARAM = Pattern.compile("\\$\\{([^}]*)\\}");

    /**
     * Replaces each ${key} of the url with the bundle's value under that key; a key the bundle
     * lacks is left as it is.
     */
    public static String bindParamWith$(String url, Bundle params) {
        if (TextUtils.isEmpty(url) || params == null) {
            return url;
        }
        Matcher m = PARAM.matcher(url);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String key = m.group(1);
            Object value = params.containsKey(key) ? params.get(key) : null;
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? String.valueOf(value) : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /**
     * The value form-encoded in the charset; the value as it is when the charset is unknown.
     */
    public static String encode(String value, String charset) {
        try {
            return URLEncoder.encode(value, charset);
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /** Whether the path is a remote http(s) address rather than a local file. */
    public static boolean isNetUrl(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    /** The url without its query: scheme, authority, path and fragment. */
    public static String getUrlWithoutParameters(String url) {
        try {
            java.net.URI parsed = new java.net.URI(url);
            return new java.net.URI(parsed.getScheme(), parsed.getAuthority(), parsed.getPath(), null, parsed.getFragment()).toString();
        } catch (java.net.URISyntaxException e) {
            return url.split("\\?")[0];
        }
    }

    /** The url with each given query parameter set to its value (replaced, or added when absent). */
    public static android.net.Uri replaceParams(String url, java.util.Map<String, String> params) {
        android.net.Uri uri = android.net.Uri.parse(url);
        android.net.Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : uri.getQueryParameterNames()) {
            for (String value : params.containsKey(key) ? java.util.Collections.singletonList(params.get(key)) : uri.getQueryParameters(key)) {
                builder.appendQueryParameter(key, value);
            }
        }
        for (java.util.Map.Entry<String, String> entry : params.entrySet()) {
            if (uri.getQueryParameter(entry.getKey()) == null) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        return builder.build();
    }

    /** The query parameters of the url ("a://b?x=1&y=2" gives x=1, y=2), decoded; empty without a query. */
    public static java.util.Map<String, String> parseQueryString(String url) {
        java.util.Map<String, String> params = new java.util.HashMap<>();
        int start = url == null ? -1 : url.indexOf('?');
        if (start < 0) {
            return params;
        }
        int end = url.indexOf('#', start);
        for (String pair : url.substring(start + 1, end < 0 ? url.length() : end).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (!TextUtils.isEmpty(key)) {
                params.put(android.net.Uri.decode(key), eq < 0 ? "" : android.net.Uri.decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }
}
