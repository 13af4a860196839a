/*
 * Rebuilds a URI's query, either to set one parameter or to merge a map of parameters, while
 * keeping every value of the other parameters. Both methods clear the query on a builder copy and
 * append the parameters again, so the input Uri is left as it was. When $ipChange is set, each
 * method forwards to it instead.
 */
package com.taobao.homeai.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UriUtils2 {
    public static transient volatile IpChange $ipChange;

    public static String replaceQueryParameter(Uri uri, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{uri, key, value});
        }
        boolean keyPresent = false;
        Set<String> set = uri.getQueryParameterNames();
        Uri.Builder newBuilder = uri.buildUpon().clearQuery();
        for (String n : set) {
            if (n.equals(key)) {
                keyPresent = true;
                // Repeated values of the key collapse to one; with key a and value 3, ?a=1&a=2
                // becomes ?a=3.
                newBuilder.appendQueryParameter(n, value);
            } else {
                // Every value of a repeated parameter is kept, so ?a=1&a=2 stays ?a=1&a=2.
                for (String val : uri.getQueryParameters(n)) {
                    newBuilder.appendQueryParameter(n, val);
                }
            }
        }
        // A missing key is added at the end, so ?b=1 with a=3 becomes ?b=1&a=3.
        if (!keyPresent) {
            newBuilder.appendQueryParameter(key, value);
        }
        return newBuilder.build().toString();
    }

    public static Uri mergeQueryParameters(Uri uri, Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Uri) ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/util/Map;)Landroid/net/Uri;", new Object[]{uri, params});
        } else if (uri == null || params == null || params.size() == 0) {
            return uri;
        } else {
            List<String> keys = new ArrayList<>();
            Set<String> keys2 = uri.getQueryParameterNames();
            Uri.Builder newBuilder = uri.buildUpon().clearQuery();
            for (String k : params.keySet()) {
                // New keys from params are listed first and empty keys are dropped. The existing
                // keys follow.
                if (!TextUtils.isEmpty(k) && !keys2.contains(k)) {
                    keys.add(k);
                }
            }
            keys.addAll(keys2);
            for (String k2 : keys) {
                // A key present in params gets its single value from params, replacing all old
                // values; any other key keeps every old value. Example: ?a=1&b=2 with {a=9, c=3}
                // gives ?c=3&a=9&b=2.
                if (params.containsKey(k2)) {
                    newBuilder.appendQueryParameter(k2, params.get(k2));
                } else {
                    for (String parameter : uri.getQueryParameters(k2)) {
                        newBuilder.appendQueryParameter(k2, parameter);
                    }
                }
            }
            return newBuilder.build();
        }
    }
}
