/*
 * Converts between JSON text, maps, query-style strings and Android Intent arguments. Each of the
 * three static methods first checks $ipChange. When it is null, the local body runs. Otherwise the
 * call is forwarded through ipc$dispatch, with the method name plus its JVM type descriptor and
 * the arguments in an Object array, and the result is cast to the method's return type. The
 * methods share no other state and need no call order.
 */
package com.taobao.message.util;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class JSONUtil {
    public static transient volatile com.android.alibaba.ip.runtime.IpChange $ipChange;
    public static Map<String, String> praseStringMap(String args) {
        Map<String, String> params;
        if(($ipChange == null) || !($ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
            params = new HashMap<String, String>();
            JSONObject jsonObject = JSON.parseObject(args);
            for (String key : jsonObject.keySet()) {
                // getString turns non-string values into text, so {"n":1} yields the entry n
                // mapped to "1". Later duplicates cannot occur, because keys come from one
                // JSONObject.
                String value = jsonObject.getString(key);
                params.put(key, value);
            }
        } else {
            params = (Map<String, String>) $ipChange.ipc$dispatch("praseStringMap.(Ljava/lang/String;)Ljava/util/Map;", new Object[]{args});
        }
        return params;
    }

    public static String map2UrlParams(String baseUrl, Map<?, ?> params){
        String returnVal;
        if(($ipChange == null) || !($ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
            StringBuilder sb = new StringBuilder(baseUrl);
            for(Object o:params.entrySet()){
                Map.Entry<?, ?> entry=(Map.Entry<?, ?>) o;
                // The separator test checks the builder, which starts with baseUrl. A non-empty
                // base therefore gets "&" even before the first pair: base "a?x=1" with {k=v}
                // gives "a?x=1&k=v". An empty base gives "k=v&m=w" with no leading "&". Pair order
                // follows the map's own iteration order.
                if (sb.length() > 0)
                {
                    sb.append("&");
                }
                // Keys and values are written through toString with no URL encoding. A null key or
                // value throws NullPointerException here.
                String query = String.format("%s=%s", entry.getKey().toString(), entry.getValue().toString());
                sb.append(query);
            }
            returnVal = sb.toString();
        } else {
            returnVal = (String) $ipChange.ipc$dispatch("map2UrlParams.(Ljava/lang/String;Ljava/util/Map;)Ljava/lang/String;", new Object[]{baseUrl, params});
        }
        return returnVal;

    }

    /**
     * Always returns a non-null Bundle. A null Intent gives an empty one.
     */
    public static Bundle getArguments(Intent intent) {
        Bundle arguments;
        if(($ipChange == null) || !($ipChange instanceof com.android.alibaba.ip.runtime.IpChange)) {
            if (intent == null) {
                arguments = new Bundle();
            } else {
                if (intent.getExtras() != null) {
                    // Built as a new Bundle from the extras, so the puts below go into this copy
                    // and not into the Intent's own extras.
                    arguments = new Bundle(intent.getExtras());
                } else {
                    arguments = new Bundle();
                }

                Uri data = intent.getData();
                if (data != null) {
                    Set<String> names = data.getQueryParameterNames();
                    if ((names != null) && (!names.isEmpty())) {
                        for (String name : names) {
                            // Query parameters are put after the extras, so a same-named query
                            // value replaces the extra. For example, an int extra id=5 with data
                            // ?id=7 leaves id as the String "7". For a repeated name,
                            // Uri.getQueryParameter returns the first value.
                            arguments.putString(name, data.getQueryParameter(name));
                        }
                    }
                }
            }
        } else {
            arguments = (Bundle) $ipChange.ipc$dispatch("getArguments.(Landroid/content/Intent;)Landroid/os/Bundle;", new Object[]{intent});
        }
        return arguments;
    }
}
