/*
 * Static entry points for URL rewriting, AB tests and tracking. getUrl and executeABTest go
 * through RangerConnector.obtainRanger and, while no binder is stored, return the URL or params
 * they were given, or an empty map for null params. trackAll works locally instead: it copies
 * routing fields from the data map into the options, then passes buckets to RangerBucketsTracker,
 * apm counters to TraceManager and the dataTrack string to UTABTest.activateServer. Each method
 * first defers to the static $ipChange hook when it is set.
 */
package com.taobao.ranger.api;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.ut.abtest.UTABTest;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.core.RangerBucketsTracker;
import app.core.TraceManager;

public class RangerFacade {
    public static transient volatile IpChange $ipChange;

    public static String getUrl(String urlString) {
        String url;
        IpChange $ipChange = RangerFacade.$ipChange;
        if ($ipChange != null) {
            url = (String) $ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{urlString});
        } else {
            IRanger iRanger = RangerConnector.obtainRanger();
            if (iRanger == null) {
                url = urlString;
            } else {
                // The URL goes to the binder even when null or empty, unlike
                // RangerConnector.resolveUrl, which returns those unchanged.
                url = iRanger.getUrl(urlString);
            }
        }
        return url;
    }

    public static Map<String, String> executeABTest(Context context, String originUrlString, Map<String, String> params) {
        IpChange $ipChange = RangerFacade.$ipChange;
        if ($ipChange != null) {
            return (Map) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;)Ljava/util/Map;", new Object[]{context, originUrlString, params});
        }

        // Supplies fresh RangerOptions, so this call runs with bizName "ranger" and isNative true.
        return executeABTest(context, originUrlString, params, new RangerOptions());
    }

    public static Map<String, String> executeABTest(Context context, String originUrlString, Map<String, String> params, RangerOptions options) {
        Map<String, String> map;

        IpChange $ipChange = RangerFacade.$ipChange;
        if ($ipChange != null) {
            map = (Map) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/util/Map;Lcom/taobao/ranger/api/RangerOptions;)Ljava/util/Map;",
                    new Object[]{context, originUrlString, params, options});
        } else {
            IRanger ranger = RangerConnector.obtainRanger();
            if (ranger != null) {
                map = ranger.executeABTest(context, originUrlString, params, options);
            } else {
                // Without a binder the caller's own params map is returned, not a copy; null
                // params give Collections.emptyMap(), which cannot be modified.
                map = params == null ? Collections.<String, String>emptyMap() : params;
            }

        }

        return map;
    }

    public static void trackAll(Object host, Map<String, Object> data, RangerOptions options) {
        IpChange $ipChange = RangerFacade.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/util/Map;Lcom/taobao/ranger/api/RangerOptions;)V", new Object[]{host, data, options});
            return;
        }
        try {
            // Options passed in are changed in place, so the caller sees the fields set from data
            // after the call.
            if (options == null) {
                options = new RangerOptions();
            }
            JSONObject rangerParams = new JSONObject(data);
            String alias = rangerParams.getString("rangerBucketsAlias");
            if (!TextUtils.isEmpty(alias)) {
                options.rangerBucketsAlias = alias;
            }
            String trackGroup = rangerParams.getString("trackGroup");
            if (!TextUtils.isEmpty(trackGroup)) {
                options.trackGroup = trackGroup;
            }
            String bizName = rangerParams.getString("bizName");
            // A bizName of "ranger" is skipped, keeping options.bizName as it was; data with
            // bizName "cart" sets it to "cart", so the apm counters below go under both "ranger"
            // and "cart".
            if (!TextUtils.isEmpty(bizName) && !"ranger".equals(bizName)) {
                options.bizName = bizName;
            }
            String buckets = rangerParams.getString("ranger_buckets");
            if (!TextUtils.isEmpty(buckets)) {
                RangerBucketsTracker.getInstance().trackBuckets(host, buckets, options);
            }
            
            JSONObject apm = rangerParams.getJSONObject("apm");
            if (apm != null) {
                HashMap<String, String> apmMap = new HashMap<>();
                // Entries with a null key or value are dropped and other values become strings:
                // apm {"cost": 12, "x": null} yields {"cost": "12"}.
                for (Map.Entry<String, Object> entry : apm.entrySet()) {
                    if (!(entry.getKey() == null || entry.getValue() == null)) {
                        apmMap.put(entry.getKey(), entry.getValue().toString());
                    }
                }
                TraceManager.getInstance().trackCounters("ranger", apmMap);
                // The second copy of the counters goes under the options' bizName when it is set
                // to something other than "ranger", whether that came from data or from the
                // caller's options.
                if (!TextUtils.isEmpty(options.bizName) && !"ranger".equals(options.bizName)) {
                    TraceManager.getInstance().trackCounters(options.bizName, apmMap);
                }
            }
            // A failure here is caught and logged on its own; the outer catch discards any other
            // throwable without logging, so this body does not pass throwables on to its caller.
            try {
                String utdata = rangerParams.getString("dataTrack");
                com.alibaba.ut.abtest.internal.util.d.e("Ranger", "trackAll.utabtestParams=" + utdata);
                if (!TextUtils.isEmpty(utdata)) {
                    UTABTest.activateServer(utdata);
                }
            } catch (Throwable e) {
                com.alibaba.ut.abtest.internal.util.d.c("Ranger", e.getMessage(), e);
            }
        } catch (Throwable e2) {
        }
    }


}
