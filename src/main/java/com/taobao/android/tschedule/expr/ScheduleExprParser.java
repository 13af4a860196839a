/*
 * Resolves schedule parameter expressions into runtime values. evaluate passes any object that is
 * not a ScheduleParamsExpression through unchanged. For an enum constant it returns a device
 * identifier, OS or CPU figure, login field, location or edition field, or a value read from the
 * URL query, intent extras or SharedPreferences. Instances come from create, which takes a URL, a
 * key-to-string-array mapping, a list of excluded keys and an intent. The parsed URI, location and
 * position info are loaded on first use and kept in fields, so later evaluations on the same
 * instance reuse them.
 */
package com.taobao.android.tschedule.expr;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.editionswitcher.PositionInfo;
import com.taobao.android.editionswitcher.PositionInfoUtils;
import com.taobao.android.tschedule.SceneContextProvider;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.login4android.api.Login;
import com.taobao.tao.log.TLog;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.media.CpuUtils;
import app.media.ScheduleSwitch;

public class ScheduleExprParser {
    // Hot-patch hook; when set, every call is routed to the patch instead.
    public static transient volatile IpChange $ipChange;
    /**
     * Keys left out when building JSON from query parameters or intent extras; a null list
     * excludes nothing.
     */
    private List<String> excludedKeys;
    /**
     * Per-key arguments: for FILE, index 0 is a preferences file name and index 1 the entry key;
     * for URL, index 0 is the query parameter name.
     */
    private Map<String, String[]> paramMappings;
    private String url;
    private Intent intent;
    /**
     * Stays null until parsing succeeds, so a failed parse is retried on the next call.
     */
    private Uri cachedUri;

    /**
     * Filled from the location client on first use; a null result is not cached, so the client is
     * asked again next time.
     */
    private TBLocationDTO cachedLocation;

    /**
     * Filled from PositionInfoUtils on first use; like the location, a null result leads to
     * another lookup on the next call.
     */
    private PositionInfo cachedPositionInfo;

    /**
     * Stores the arguments as given; callers go through create.
     */
    private ScheduleExprParser(String str, Map<String, String[]> map, List<String> list, Intent intent2) {
        this.url = str;
        this.paramMappings = map;
        this.excludedKeys = list;
        this.intent = intent2;
    }

    /**
     * Unless the hook is set, this only calls the private constructor.
     */
    public static ScheduleExprParser create(String str, Map<String, String[]> map, List<String> list, Intent intent2) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            Object[] objArr = {str, map, list, intent2};
            return (ScheduleExprParser) ipChange2.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Landroid/content/Intent;)Lcom/taobao/android/tschedule/expr/a;", objArr);
        }
        return new ScheduleExprParser(str, map, list, intent2);
    }

    /**
     * The key in str is used only by the URL and FILE cases, which look it up in paramMappings;
     * the other cases ignore it.
     */
    public Object evaluate(String str, Object obj) {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, str, obj});
        } else if (!(obj instanceof ScheduleParamsExpression)) {
            return obj;
        } else {
            switch ((ScheduleParamsExpression) obj) {
                case APP_UTDID:
                    return SceneContextProvider.getUtdid();
                case APP_TTID:
                    return SceneContextProvider.getTtid();
                case APP_DEVICEID:
                    return SceneContextProvider.getDeviceId();
                case URL:
                    return parseUrlParam(str);
                case FILE:
                    return parseFileValue(str);
                case FOREACH_QUERY:
                    return getUrlParams();
                case FOREACH_INTENT:
                    return getIntentExtras();
                case OS_MODEL:
                    return Build.MODEL;
                case OS_VERSION:
                    // The SDK level is returned as text, so level 30 becomes "30".
                    return String.valueOf(Build.VERSION.SDK_INT);
                case OS_CPU_NUMS:
                    return CpuUtils.getCpuNums();
                case OS_CPU_MAX_HZ:
                    return CpuUtils.getCpuMaxHz();
                case LOGIN_USERID:
                    return Login.getUserId();
                case LOGIN_USERNAME:
                    return Login.getUserName();
                case LOGIN_NICK:
                    return Login.getNick();
                case LOGIN_OLD_USERID:
                    return Login.getOldUserId();
                case LOGIN_OLD_NICK:
                    return Login.getOldNick();
                case LOCATION_PROVINCE_CODE:
                    // getLocation runs twice here; once the first call returns a non-null object
                    // it is cached, so the second call returns the same object.
                    return getLocation() == null ? null : getLocation().provinceCode;
                case LOCATION_PROVINCE_NAME:
                    return getLocation() == null ? null : getLocation().provinceName;
                case LOCATION_CITY_CODE:
                    return getLocation() == null ? null : getLocation().cityCode;
                case LOCATION_CITY_NAME:
                    return getLocation() == null ? null : getLocation().cityName;
                case LOCATION_AREA_CODE:
                    return getLocation() == null ? null : getLocation().areaCode;
                case LOCATION_AREA_NAME:
                    return getLocation() == null ? null : getLocation().areaName;
                case LOCATION_LONGITUDE:
                    return getLocation() == null ? null : getLocation().longitude;
                case LOCATION_LATITUDE:
                    return getLocation() == null ? null : getLocation().latitude;
                case LOCATION_ALTITUDE:
                    return getLocation() == null ? null : getLocation().altitude;
                case LOCATION_ADDRESS:
                    return getLocation() == null ? null : getLocation().address;
                case LOCATION_TIMESTAMP:
                    return getLocation() == null ? null : getLocation().timeStamp;
                case LOCATION_ACCURACY:
                    return getLocation() == null ? null : getLocation().accuracy;
                case LOCATION_COUNTRY_CODE:
                    return getLocation() == null ? null : getLocation().countryCode;
                case LOCATION_COUNTRY_NAME:
                    return getLocation() == null ? null : getLocation().countryName;
                case EDITION_COUNTRY_CODE:
                    // As with location, a non-null PositionInfo from the first call is cached, so
                    // the second call reads the same object.
                    return getPositionInfo() == null ? null : getPositionInfo().countryCode;
                case EDITION_COUNTRY_NAME:
                    return getPositionInfo() == null ? null : getPositionInfo().countryName;
                case EDITION_COUNTRY_NUM_CODE:
                    return getPositionInfo() == null ? null : getPositionInfo().countryNumCode;
                case EDITION_LANGUAGE_CODE:
                    return getPositionInfo() == null ? null : getPositionInfo().languageCode;
                case EDITION_ACTUAL_LANGUAGE_CODE:
                    return getPositionInfo() == null ? null : getPositionInfo().actualLanguageCode;
                case EDITION_CURRENCY_CODE:
                    return getPositionInfo() == null ? null : getPositionInfo().currencyCode;
                case EDITION_HNG_COOKIE:
                    return getPositionInfo() == null ? null : getPositionInfo().hngCookie;
                case EDITION_CITY_NAME:
                    return getPositionInfo() == null ? null : getPositionInfo().cityName;
                case EDITION_CITY_ID:
                    return getPositionInfo() == null ? null : getPositionInfo().cityId;
                case EDITION_AREA:
                    return getPositionInfo() == null ? null : getPositionInfo().area;
                case EDITION_EDITION_CODE:
                    return getPositionInfo() == null ? null : getPositionInfo().editionCode;
                case EDITION_IS_VILLAGE_USER:
                    return getPositionInfo() == null ? null : getPositionInfo().isVillageUser;
                // Enum constants without a case resolve to their toString text.
                default:
                    return obj.toString();
            }
        }
    }

    /**
     * Reads a string preference named by the mapping. For example, a key mapped to {"prefs",
     * "token"} returns getString("token", null) from the "prefs" file. It returns null when the
     * mapping is missing or short, or when the read fails.
     */
    private String parseFileValue(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        try {
            String[] strArr2 = this.paramMappings == null ? null : this.paramMappings.get(str);
            // Both the file name and the entry key are needed, so arrays with fewer than two
            // entries give null.
            if (strArr2 == null || strArr2.length < 2) {
                return null;
            }
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences sharedPreferences = SceneContextProvider.getContext().getSharedPreferences(strArr2[0], 0);
            return sharedPreferences != null ? sharedPreferences.getString(strArr2[1], null) : null;
        } catch (Throwable th) {
            TLog.loge("TS.ExprParser", "parseFileValue error", th);
        }
        return null;
    }

    /**
     * Returns one query parameter from the URL. For example, if the URL query is id=7 and the key
     * maps to {"id"}, the result is "7". A missing parameter, mapping or URI gives null.
     */
    private String parseUrlParam(String str) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        try {
            if (getUri() == null) {
                return null;
            }
            String[] strArr = this.paramMappings == null ? null : this.paramMappings.get(str);
            if (strArr == null || strArr.length <= 0) {
                return null;
            }
            // The second getUri call returns the URI cached by the check above; Android's
            // getQueryParameter returns the first decoded value for the name, or null if it is
            // absent.
            return getUri().getQueryParameter(strArr[0]);
        } catch (Throwable th) {
            TLog.loge("TS.ExprParser", "parseUrlParams error", th);
            return null;
        }
    }

    /**
     * Copies every query parameter not in excludedKeys into a JSON object. A missing URI or an
     * empty query gives null. If every name is excluded, the result is an empty object instead.
     */
    private JSONObject getUrlParams() {
        IpChange change = $ipChange;
        if (change != null) {
            return (JSONObject) change.ipc$dispatch("a.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        try {
            Uri uri = getUri();
            if (uri == null) {
                return null;
            }
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames == null || queryParameterNames.isEmpty()) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            for (String next : queryParameterNames) {
                if (this.excludedKeys == null || !this.excludedKeys.contains(next)) {
                    // For a repeated parameter name, only its first value is stored.
                    jSONObject.put(next, (Object) uri.getQueryParameter(next));
                }
            }
            return jSONObject;
        } catch (Throwable th) {
            TLog.loge("TS.ExprParser", "parseUrlParams error", th);
            return null;
        }
    }

    /**
     * Copies intent extras not in excludedKeys into a JSON object. This happens only when the
     * "foreach_intent_enable" switch is on, which defaults to off. Without an intent or with no
     * extras it returns null.
     */
    private JSONObject getIntentExtras() {
        IpChange change = $ipChange;
        if (change != null) {
            return (JSONObject) change.ipc$dispatch("b.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        try {
            if (!ScheduleSwitch.getBoolean("foreach_intent_enable", false)) {
                return null;
            }
            Bundle bundle = this.intent == null ? null : this.intent.getExtras();
            if (bundle == null || bundle.isEmpty()) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            for (String next : bundle.keySet()) {
                if (this.excludedKeys == null || !this.excludedKeys.contains(next)) {
                    // Bundle.getString returns null for extras that are not Strings, so such keys
                    // are stored with null values.
                    jSONObject.put(next, (Object) bundle.getString(next));
                }
            }
            return jSONObject;
        } catch (Throwable th) {
            TLog.loge("TS.ExprParser", "foreachQueryIntent error", th);
            return null;
        }
    }

    /**
     * Parses url once and keeps the result. If parsing throws, the error is logged and null is
     * returned.
     */
    private Uri getUri() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Uri) change.ipc$dispatch("c.()Landroid/net/Uri;", new Object[]{this});
        }
        if (this.cachedUri == null) {
            try {
                this.cachedUri = Uri.parse(this.url);
            } catch (Throwable th) {
                // The URL is written into the log message as is.
                TLog.loge("TS.ExprParser", "parse url error, url=" + this.url, th);
            }
        }
        return this.cachedUri;
    }

    private TBLocationDTO getLocation() {
        IpChange change = $ipChange;
        if (change != null) {
            return (TBLocationDTO) change.ipc$dispatch("d.()Lcom/taobao/location/common/TBLocationDTO;", new Object[]{this});
        }
        if (this.cachedLocation == null) {
            try {
                // An exception from the client is logged and the cache stays empty, so the next
                // call tries again.
                this.cachedLocation = TBLocationClient.getCachedLocation();
            } catch (Throwable th) {
                TLog.loge("TS.ExprParser", "get cahce location error", th);
            }
        }
        return this.cachedLocation;
    }

    private PositionInfo getPositionInfo() {
        IpChange change = $ipChange;
        if (change != null) {
            return (PositionInfo) change.ipc$dispatch("e.()Lcom/taobao/android/editionswitcher/PositionInfo;", new Object[]{this});
        }
        if (this.cachedPositionInfo == null) {
            try {
                // The lookup needs the app context from SceneContextProvider; any throw here is
                // logged and the method returns the still-empty cache.
                this.cachedPositionInfo = PositionInfoUtils.getCached(SceneContextProvider.getContext());
            } catch (Throwable th) {
                TLog.loge("TS.ExprParser", "get cahce location error", th);
            }
        }
        return this.cachedPositionInfo;
    }
}
