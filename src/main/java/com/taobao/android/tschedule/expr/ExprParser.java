/*
 * Turns schedule parameter expressions into concrete runtime values for one scheduled request.
 * Callers build an instance with create, passing the target url, per-key specs, keys to exclude
 * and the launching intent, then call resolve once per parameter key. resolve switches on the
 * expression constant and reads one of several sources: device ids, login data, location, edition
 * position info, OS and CPU data, a SharedPreferences entry, or the url's query. The last two are
 * found through the key's spec. It can also copy the whole query or the intent extras into JSON,
 * minus the excluded keys. The parsed Uri, the location and the position info are loaded lazily,
 * each on first use. They are kept on the instance, so every later lookup through the same parser
 * sees the same snapshot.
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
import com.taobao.android.tschedule.TScheduleContext;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.login4android.api.Login;
import com.taobao.tao.log.TLog;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.CpuInfo;
import app.core.SwitchConfig;

public class ExprParser {

    /**
     * When this static holds an instance, each method below forwards its arguments to ipc$dispatch
     * and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private String                       url;
    /**
     * Maps a parameter key to the string arguments its expression needs: for FILE {preferences
     * name, preference key}, for URL {query parameter name}; other expressions ignore it.
     */
    private Map<String, String[]>        paramSpecs;
    /**
     * Names skipped when copying all query parameters or all intent extras into JSON.
     */
    private List<String>                 excludedKeys;
    private Intent                       intent;
    /**
     * Filled by getUri on the first successful parse and reused afterwards; stays null while
     * parsing fails.
     */
    private Uri                          cachedUri;
    /**
     * Filled by getLocation from the location client's cache on first success, so all location
     * expressions of one parser read the same fix.
     */
    private TBLocationDTO                cachedLocation;
    /**
     * Filled lazily by getPositionInfo and shared by all EDITION_* expressions.
     */
    private PositionInfo                 cachedPositionInfo;

    /**
     * Private so instances come only from create; the arguments are stored as given, and any of
     * them may be null since every reader checks before use.
     */
    private ExprParser(String url, Map<String, String[]> paramSpecs, List<String> excludedKeys, Intent intent){
        this.url = url;
        this.paramSpecs = paramSpecs;
        this.excludedKeys = excludedKeys;
        this.intent = intent;
    }

    public static ExprParser create(String url, Map<String, String[]> paramSpecs, List<String> excludedKeys, Intent intent){
        IpChange ipChange = $ipChange;
        // Without a dispatcher this simply calls the private constructor; no validation happens
        // here.
        return ipChange instanceof IpChange ? (ExprParser)ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ljava/util/List;Landroid/content/Intent;)Lcom/taobao/android/tschedule/expr/a;", new Object[]{url, paramSpecs, excludedKeys, intent}) : new ExprParser(url, paramSpecs, excludedKeys, intent);
    }

    // Resolves a schedule expression to its runtime value; other objects are returned unchanged.
    public Object resolve(String key, Object object) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)Ljava/lang/Object;", new Object[]{this, key, object});
        }
        // Only expression constants are translated; strings, numbers or null pass through
        // untouched, so callers may mix literal values with expressions.
        if (object instanceof ScheduleParamsExpression) {
            switch ((ScheduleParamsExpression) object) {
                case APP_DEVICEID: {
                    object = TScheduleContext.getDeviceId();
                    break;
                }
                case APP_UTDID: {
                    object = TScheduleContext.getUtdid();
                    break;
                }
                case APP_TTID: {
                    object = TScheduleContext.getTtid();
                    break;
                }
                case LOGIN_USERID: {
                    object = Login.getUserId();
                    break;
                }
                case LOGIN_OLD_USERID: {
                    object = Login.getOldUserId();
                    break;
                }
                case LOGIN_USERNAME: {
                    object = Login.getUserName();
                    break;
                }
                case LOGIN_NICK: {
                    object = Login.getNick();
                    break;
                }
                case LOGIN_OLD_NICK: {
                    object = Login.getOldNick();
                    break;
                }
                case LOCATION_PROVINCE_CODE: {
                    // Each location case yields null when no cached location can be obtained; when
                    // the first lookup fails, the second getLocation call retries, since a null
                    // cache is never stored.
                    object = this.getLocation() == null ? null : (Object)this.getLocation().provinceCode;
                    break;
                }
                case LOCATION_PROVINCE_NAME: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().provinceName;
                    break;
                }
                case LOCATION_CITY_CODE: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().cityCode;
                    break;
                }
                case LOCATION_CITY_NAME: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().cityName;
                    break;
                }
                case LOCATION_AREA_CODE: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().areaCode;
                    break;
                }
                case LOCATION_AREA_NAME: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().areaName;
                    break;
                }
                case LOCATION_LONGITUDE: {
                    // Numeric fields are boxed by the cast, so the result keeps its field's type
                    // rather than becoming a string.
                    object = this.getLocation() == null ? null : (Object)this.getLocation().longitude;
                    break;
                }
                case LOCATION_LATITUDE: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().latitude;
                    break;
                }
                case LOCATION_ALTITUDE: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().altitude;
                    break;
                }
                case LOCATION_ADDRESS: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().address;
                    break;
                }
                case LOCATION_TIMESTAMP: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().timeStamp;
                    break;
                }
                case LOCATION_ACCURACY: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().accuracy;
                    break;
                }
                case LOCATION_COUNTRY_CODE: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().countryCode;
                    break;
                }
                case LOCATION_COUNTRY_NAME: {
                    object = this.getLocation() == null ? null : (Object)this.getLocation().countryName;
                    break;
                }
                case EDITION_COUNTRY_CODE: {
                    // Edition values come from position info, which is a separate source from the
                    // location client above; e.g. EDITION_COUNTRY_CODE and LOCATION_COUNTRY_CODE
                    // can differ.
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().countryCode;
                    break;
                }
                case EDITION_COUNTRY_NAME: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().countryName;
                    break;
                }
                case EDITION_COUNTRY_NUM_CODE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().countryNumCode;
                    break;
                }
                case EDITION_LANGUAGE_CODE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().languageCode;
                    break;
                }
                case EDITION_ACTUAL_LANGUAGE_CODE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().actualLanguageCode;
                    break;
                }
                case EDITION_CURRENCY_CODE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().currencyCode;
                    break;
                }
                case EDITION_HNG_COOKIE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().hngCookie;
                    break;
                }
                case EDITION_CITY_NAME: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().cityName;
                    break;
                }
                case EDITION_CITY_ID: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().cityId;
                    break;
                }
                case EDITION_AREA: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().area;
                    break;
                }
                case EDITION_EDITION_CODE: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().editionCode;
                    break;
                }
                case EDITION_IS_VILLAGE_USER: {
                    object = this.getPositionInfo() == null ? null : (Object)this.getPositionInfo().isVillageUser;
                    break;
                }
                case OS_MODEL: {
                    object = Build.MODEL;
                    break;
                }
                case OS_VERSION: {
                    // Returned as text, e.g. SDK_INT 30 becomes "30".
                    object = String.valueOf(Build.VERSION.SDK_INT);
                    break;
                }
                case OS_CPU_NUMS: {
                    object = CpuInfo.getCpuNums();
                    break;
                }
                case OS_CPU_MAX_HZ: {
                    object = CpuInfo.getCpuMaxHz();
                    break;
                }
                case FILE: {
                    // FILE and URL are the only cases that use key, which selects their spec in
                    // paramSpecs.
                    object = this.parseFileValue(key);
                    break;
                }
                case URL: {
                    object = this.parseUrlParam(key);
                    break;
                }
                case FOREACH_QUERY: {
                    // The FOREACH cases return a JSONObject, or null, instead of a single value.
                    object = this.foreachQuery();
                    break;
                }
                case FOREACH_INTENT: {
                    object = this.foreachIntent();
                    break;
                }
                default: {
                    // Any constant not listed above resolves to its toString() text, so unknown
                    // expressions still produce a non-null string.
                    object = object.toString();
                }
            }
        }
        return object;
    }

    // Reads a value from SharedPreferences; the spec holds {preferences name, preference key}.
    private String parseFileValue(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        try {
            // Example: spec {"prefs_a", "token"} reads key "token" from the private preferences
            // file "prefs_a" (mode 0); a missing entry yields null.
            String[] stringArray = this.paramSpecs == null ? null : this.paramSpecs.get(key);
            if (stringArray != null) {
                // A spec with fewer than two entries cannot name both file and key, so it resolves
                // to null rather than failing.
                if (stringArray.length < 2) {
                    return null;
                }
                SharedPreferences sharedPreferences = TScheduleContext.getContext().getSharedPreferences(stringArray[0], 0);
                if (sharedPreferences == null) return null;
                return sharedPreferences.getString(stringArray[1], null);
            }
            return null;
        }
        catch (Throwable throwable) {
            // Any failure, such as a missing context, is logged and turned into null so one bad
            // parameter does not stop the others.
            TLog.loge("TS.ExprParser", "parseFileValue error", throwable);
            return null;
        }
    }

    private String parseUrlParam(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, key});
        }
        try {
            // The url is parsed first, so a bad url gives null even when a spec exists.
            Uri uri = this.getUri();
            if (uri == null) {
                return null;
            }
            String[] stringArray = this.paramSpecs == null ? null : this.paramSpecs.get(key);
            if (stringArray == null) return null;
            if (stringArray.length <= 0) return null;
            return uri.getQueryParameter(stringArray[0]);
        }
        catch (Throwable throwable) {
            // Errors are logged and fall through to the final null.
            TLog.loge("TS.ExprParser", "parseUrlParams error", throwable);
        }
        return null;
    }

    private JSONObject foreachQuery() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("a.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        try {
            Object object;
            Uri uri = this.getUri();
            if (uri == null) {
                return null;
            }
            Set<String> set = uri.getQueryParameterNames();
            if (set != null) {
                // An empty query returns null, while a query whose keys are all excluded returns
                // an empty JSONObject.
                if (set.isEmpty()) return null;
                JSONObject jSONObject = new JSONObject();
                Iterator<String> iterator = set.iterator();
                while (iterator.hasNext()) {
                    String string = iterator.next();
                    if (this.excludedKeys != null && this.excludedKeys.contains(string)) continue;
                    // For a repeated name only the first decoded value is kept, e.g.
                    // "?a=1&b=2&a=3" with "b" excluded gives {"a":"1"}.
                    object = uri.getQueryParameter(string);
                    jSONObject.put(string, object);
                }
                return jSONObject;
            }
            return null;
        }
        catch (Throwable throwable) {
            // This also catches errors from opaque uris, whose query names cannot be read, so such
            // urls resolve to null.
            TLog.loge("TS.ExprParser", "parseUrlParams error", throwable);
        }
        return null;
    }

    private JSONObject foreachIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject)ipChange.ipc$dispatch("b.()Lcom/alibaba/fastjson/JSONObject;", new Object[]{this});
        }
        try {
            // Copying intent extras is off unless the "foreach_intent_enable" switch is turned on;
            // the default when unset is false.
            if (!SwitchConfig.isEnabled("foreach_intent_enable", false)) {
                return null;
            }
            Bundle bundle = this.intent == null ? null : this.intent.getExtras();
            if (bundle != null) {
                // As with the query, empty extras give null but fully excluded extras give an
                // empty object.
                if (bundle.isEmpty()) return null;
                JSONObject jSONObject = new JSONObject();
                Iterator<String> iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    String string = iterator.next();
                    if (this.excludedKeys != null && this.excludedKeys.contains(string)) continue;
                    // getString yields null for extras that are not strings, so such keys appear
                    // in the JSON with a null value instead of being skipped.
                    String string2 = bundle.getString(string);
                    jSONObject.put(string, string2);
                }
                return jSONObject;
            }
            return null;
        }
        catch (Throwable throwable) {
            // Any failure while reading the bundle is logged and the method returns null.
            TLog.loge("TS.ExprParser", "foreachQueryIntent error", throwable);
        }
        return null;
    }

    private Uri getUri() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Uri)ipChange.ipc$dispatch("c.()Landroid/net/Uri;", new Object[]{this});
        }
        // Parsing is retried on each call until it succeeds, because a failure leaves the cache
        // null.
        if (this.cachedUri == null) {
            try {
                this.cachedUri = Uri.parse(this.url);
            }
            catch (Throwable throwable) {
                // The url is logged with the error so a failing schedule can be traced.
                TLog.loge("TS.ExprParser", "parse url error, url=" + this.url, throwable);
            }
        }
        return this.cachedUri;
    }

    private TBLocationDTO getLocation() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (TBLocationDTO)ipChange.ipc$dispatch("d.()Lcom/taobao/location/common/TBLocationDTO;", new Object[]{this});
        }
        // The cache fills only when the client returns a non-null location; otherwise each call
        // asks again.
        if (this.cachedLocation == null) {
            try {
                // Uses the client's cached location, so no fresh location request is started here.
                this.cachedLocation = TBLocationClient.getCacheLocation();
            }
            catch (Throwable throwable) {
                TLog.loge("TS.ExprParser", "get cahce location error", throwable);
            }
        }
        return this.cachedLocation;
    }

    private PositionInfo getPositionInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PositionInfo)ipChange.ipc$dispatch("e.()Lcom/taobao/android/editionswitcher/PositionInfo;", new Object[]{this});
        }
        // Like getLocation, a failed or null lookup is not remembered, and the next EDITION_*
        // expression tries again.
        if (this.cachedPositionInfo == null) {
            try {
                // Needs the schedule context, so it fails, is logged and returns null if that
                // context is unavailable.
                this.cachedPositionInfo = com.taobao.android.editionswitcher.EditionSwitcher.getPositionInfo(TScheduleContext.getContext());
            }
            catch (Throwable throwable) {
                TLog.loge("TS.ExprParser", "get cahce location error", throwable);
            }
        }
        return this.cachedPositionInfo;
    }
}
