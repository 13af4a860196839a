/*
 * Turns URLs into lookup keys and parameter maps. A key is the URL rebuilt without its query, and
 * the data is the query parameters as a map. The String overloads parse with Uri.parse and
 * delegate to the Uri overloads, returning null for null or empty input.
 */
package com.taobao.message.container.common.action.util;

import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ActionUtil {
    public static transient volatile IpChange $ipChange;

    @Nullable
    public static String getKey(String url) {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, each method hands its call and descriptor to ipc$dispatch and
        // skips its own body.
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getKey.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{url});
        }
        return !TextUtils.isEmpty(url) ? getKey(Uri.parse(url)) : null;
    }
    @Nullable
    public static String getKey(Uri uri) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getKey.(Landroid/net/Uri;)Ljava/lang/String;", new Object[]{uri});
        }
        return uri != null ? getUrlWithoutParameters(uri).toString() : null;
    }
    public static String getKey(String scheme, String authority, String path) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (String)ipChange.ipc$dispatch("getKey.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{scheme, authority, path});
        }
        // This uses the same builder shape as getUrlWithoutParameters, so the result matches the
        // key stripped from a URL with the same scheme, authority and path that carries no
        // fragment.
        return new Uri.Builder()
                .scheme(scheme)
                .authority(authority)
                .path(path)
                .build().toString();
    }

    @Nullable
    public static Map<String,Object> getData(String url) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Map<String,Object>)ipChange.ipc$dispatch("getData.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{url});
        }
        return !TextUtils.isEmpty(url) ? getData(Uri.parse(url)) : null;
    }
    @Nullable
    public static Map<String,Object> getData(Uri uri) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Map<String,Object>)ipChange.ipc$dispatch("getData.(Landroid/net/Uri;)Ljava/util/Map;", new Object[]{uri});
        }
        Map<String,Object> data = null;
        if (uri != null) {
            // A non-null Uri always yields a map, which is empty when there is no query; only null
            // input returns null.
            data = new HashMap<>();
            Set<String> parameterNames = uri.getQueryParameterNames();
            if (parameterNames != null && !parameterNames.isEmpty()) {
                for (String parameterName : parameterNames) {
                    // getQueryParameter returns the first decoded value of a repeated name, so
                    // ?a=1&a=2&b=x gives {a=1, b=x}.
                    String parameterValue = uri.getQueryParameter(parameterName);
                    data.put(parameterName, parameterValue);
                }
            }
        }
        return data;
    }

    private static Uri getUrlWithoutParameters(Uri uri) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Uri)ipChange.ipc$dispatch("getUrlWithoutParameters.(Landroid/net/Uri;)Landroid/net/Uri;", new Object[]{uri});
        }
        return new Uri.Builder()
                .scheme(uri.getScheme())
                .authority(uri.getAuthority())
                .path(uri.getPath())
                .fragment(uri.getFragment())
                .build();
    }
}
