/*
 * Turns a plain data object into an MtopRequest by reflection. convertToMtopRequest first calls
 * parseUrlParams, which copies the API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields onto the
 * request. It then calls parseFields, which gathers the other non-null fields (and, for Map
 * objects, their entries) into a string map. Caller entries are merged over that map, and
 * converMapToDataStr renders it as a JSON object string. excludeField is the shared filter that
 * keeps the URL-level names out of the data map. Most methods first check the static $ipChange
 * hook and, when it is set, return its ipc$dispatch result for their signature string instead of
 * running their own body.
 */
package com.taobao.message.zhouyi.mvvm.support.net.mtop;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopUtil {

    private static String TAG = MtopUtil.class.getSimpleName();
    /**
     * Field names read by reflection for URL-level settings; excludeField matches the first four
     * exactly, while serialVersionUID and ORIGINALJSON are matched ignoring case.
     */
    private static final String API_NAME = "API_NAME";
    private static final String VERSION = "VERSION";
    private static final String NEED_ECODE = "NEED_ECODE";
    private static final String NEED_SESSION = "NEED_SESSION";
    private static final String SERIAL_VERSION_UID = "serialVersionUID";
    private static final String ORIGINALJSON = "ORIGINALJSON";

    /**
     * When non-null, each guarded method hands its arguments to this object and returns its result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Null data gives a bare MtopRequest with no api name, version or data string. Otherwise the
     * URL fields are set and the remaining fields become the data string.
     */
    public static MtopRequest convertToMtopRequest(Object data,
                                                   Map<String, String> attachFields) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopRequest) ipChange.ipc$dispatch("convertToMtopRequest.(Ljava/lang/Object;Ljava/util/Map;)Lmtopsdk/mtop/domain/MtopRequest;", new Object[]{data, attachFields});
        }
        MtopRequest mtopReq = new MtopRequest();
        if (data == null) {
            return mtopReq;
        }
        parseUrlParams(mtopReq, data);
        Map<String, String> dataParams = parseDataParams(data);

        // Merged after parsing, so attached values win: a field name="a" plus attachFields
        // {name:"b"} yields {"name":"b"}.
        if (attachFields != null) {
            dataParams.putAll(attachFields);
        }

        mtopReq.setData(converMapToDataStr(dataParams));
        // The same map object that produced the data string is kept; later edits to it do not
        // change the already-built string.
        mtopReq.dataParams = dataParams;
        return mtopReq;
    }

    /**
     * obtain mtop url params
     *
     * @param mtopReq
     * @param data
     */
    public static void parseUrlParams(MtopRequest mtopReq, Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseUrlParams.(Lmtopsdk/mtop/domain/MtopRequest;Ljava/lang/Object;)V", new Object[]{mtopReq, data});
            return;
        }
        if (data == null) {
            return;
        }

        // Only fields declared on data's own runtime class are searched, so an API_NAME inherited
        // from a superclass is not found. Any value type is stringified with String.valueOf.
        Object apiNameObjVal = getFieldValueByName(API_NAME, data);
        if (apiNameObjVal != null) {
            mtopReq.setApiName(String.valueOf(apiNameObjVal));
        }

        Object versionObjVal = getFieldValueByName(VERSION, data);
        if (versionObjVal != null) {
            mtopReq.setVersion(String.valueOf(versionObjVal));
        }

        // The flags are only ever switched on here; an absent or false field leaves the request's
        // own default in place.
        if (MtopUtil.needEcode(data)) {
            mtopReq.setNeedEcode(true);
        }

        if (MtopUtil.needSession(data)) {
            mtopReq.setNeedSession(true);
        }
    }

    /**
     * obtain mtop data params
     *
     * @param data
     * @return Map<String, String>
     */
    private static Map<String, String> parseDataParams(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("parseDataParams.(Ljava/lang/Object;)Ljava/util/Map;", new Object[]{data});
        }
        if (data == null) {
            // A fresh mutable map, so the caller's putAll still works.
            return new HashMap<>();
        }

        return parseFields(data, data.getClass());
    }

    /**
     * Example: {k=v, n=1} becomes {"k":"v","n":"1"}, with keys and values quoted by
     * JSON.toJSONString. A null or empty map gives "{}". Entries with a null key or value are
     * skipped. Entry order follows the map's iteration order.
     */
    public static String converMapToDataStr(Map<String, String> attachFields) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("converMapToDataStr.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{attachFields});
        }
        StringBuilder dataSb = new StringBuilder("{");
        if (attachFields != null && attachFields.size() > 0) {

            StringBuilder paramSb = new StringBuilder();
            for (Map.Entry<String, String> ent : attachFields.entrySet()) {
                String key = ent.getKey();
                String value = ent.getValue();
                if (key != null && value != null) {
                    try {
                        paramSb.append(new StringBuilder().append(JSON.toJSONString(key)).append(":").append(JSON.toJSONString(value)).append(","));
                    } catch (Exception e) {
                        TBSdkLog.e(TAG, "[converMapToDataStr] convert key=" + key + ",value=" + value + " to dataStr error ---" + e.toString());
                    }
                }
            }
            int len = paramSb.toString().length();
            // Every appended entry ends with a comma, so a non-empty buffer is always longer than
            // one character.
            if (len > 1) {
                // drop the trailing comma
                dataSb.append(paramSb.substring(0, len - 1));
            }
        }
        dataSb.append("}");
        return dataSb.toString();
    }

    /**
     * Returns the first declared field of obj's runtime class whose name matches exactly, or null
     * when obj or field is null, nothing matches, or the read throws.
     */
    public static Object getFieldValueByName(String field, Object obj) {
        if (obj == null || field == null) {
            return null;
        }

        Field[] fields = obj.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            Field f = fields[i];
            // Applied to every field scanned, not only the matching one.
            f.setAccessible(true);
            if (f.getName().equals(field)) {
                try {
                    return f.get(obj);
                } catch (IllegalArgumentException e) {
                    TBSdkLog.e(TAG, e.toString());
                } catch (IllegalAccessException e) {
                    TBSdkLog.e(TAG, e.toString());
                }
            }
        }
        return null;
    }

    /**
     * get needEcode val
     *
     * @param data
     * @return Boolean
     */
    public static boolean needEcode(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("needEcode.(Ljava/lang/Object;)Z", new Object[]{data});
        }
        // The field must hold a Boolean (a boolean primitive is boxed by Field.get); any other
        // type fails the cast with ClassCastException.
        Object needEcode = getFieldValueByName(NEED_ECODE, data);
        return needEcode != null ? (Boolean) needEcode : false;
    }

    /**
     * get needSession val
     *
     * @param data
     * @return Boolean
     */
    public static boolean needSession(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("needSession.(Ljava/lang/Object;)Z", new Object[]{data});
        }
        // Same rule as needEcode: absent means false, and a non-Boolean value fails the cast.
        Object needSession = getFieldValueByName(NEED_SESSION, data);
        return needSession != null ? (Boolean) needSession : false;
    }

    /**
     * 针对非mtop协议的bin对象进行解析
     *
     * @param obj
     * @param clazz
     * @return Map<String, String>
     */
    private static Map<String, String> parseFields(Object obj, Class<?> clazz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("parseFields.(Ljava/lang/Object;Ljava/lang/Class;)Ljava/util/Map;", new Object[]{obj, clazz});
        }
        // Fields the class itself declares are written first without the duplicate check. Public
        // fields, including inherited ones, are then added only under names not already present.
        HashMap<String, String> bizParams = new HashMap<>();
        Field[] declaredFields = clazz.getDeclaredFields();
        parseFieldsToMap(obj, declaredFields, bizParams, false);
        parseFieldsToMap(obj, clazz.getFields(), bizParams, true);
        // Map entries also skip names already filled from fields, so a field value beats a map
        // entry with the same key.
        if (obj instanceof Map) {
            Map<String, Object> tempMap = (Map) obj;
            parseFieldsToMap(tempMap, bizParams);
        }
        return bizParams;
    }

    private static void parseFieldsToMap(Map<String, Object> data, HashMap<String, String> bizParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseFieldsToMap.(Ljava/util/Map;Ljava/util/HashMap;)V", new Object[]{data, bizParams});
            return;
        }
        // Entries with null values are dropped. Keys are stored by toString; for example, an
        // Integer 5 is stored as "5" and a list [1,2] as "[1,2]".
        for (Object oKey : data.keySet()) {
            Object oValue = data.get(oKey);
            if (oValue != null) {
                if (excludeField(oKey.toString(), bizParams, true)) {
                    continue;
                }

                //transform json string when the field value is not string type.
                try {
                    if (oValue instanceof String) {
                        bizParams.put(oKey.toString(), oValue.toString());
                    } else {
                        bizParams.put(oKey.toString(), JSON.toJSONString(oValue));
                    }
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "transform biz param to json string error.---" + e.toString());
                }
            }
        }
    }

    private static void parseFieldsToMap(Object obj,
                                         Field[] fields,
                                         HashMap<String, String> bizParams,
                                         boolean withOuterFilter) {
        if (fields != null && fields.length != 0) {
            Object value = null;
            String key = null;
            for (int i = 0; i < fields.length; i++) {
                // Reset on every pass so that a failed read or an excluded field never reuses the
                // previous field's value.
                value = null;
                //getRow the biz param field value through reflection.
                try {
                    key = fields[i].getName();
                    if (excludeField(key, bizParams, withOuterFilter)) {
                        continue;
                    }

                    // Needed to read private fields; a failure here or in get is logged and the
                    // field is then skipped as null.
                    fields[i].setAccessible(true);
                    value = fields[i].get(obj);
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "getRow biz param error through reflection.---" + e.toString());
                }

                // Null fields are omitted entirely rather than sent as empty values.
                if (value == null) {
                    continue;
                }
                //transform json string when the field value is not string type.
                try {
                    // Strings go in unchanged so they are not double-quoted; other values are
                    // stored as their JSON text.
                    if (value instanceof String) {
                        bizParams.put(key, value.toString());
                    } else {
                        bizParams.put(key, JSON.toJSONString(value));
                    }
                } catch (Throwable e) {
                    TBSdkLog.e(TAG, "transform biz param to json string error.---" + e.toString());
                }
            }
        }
    }

    /**
     * Returns true when a name must not enter the data map.
     */
    private static boolean excludeField(String currentField,
                                        HashMap<String, String> bizParams,
                                        boolean withOutterFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("excludeField.(Ljava/lang/String;Ljava/util/HashMap;Z)Z", new Object[]{currentField, bizParams, new Boolean(withOutterFilter)});
        }
        // Rejects any name containing "$" together with the six reserved names, regardless of the
        // filter flag.
        if (currentField.indexOf("$") != -1
                || API_NAME.equals(currentField)
                || VERSION.equals(currentField)
                || NEED_ECODE.equals(currentField)
                || NEED_SESSION.equals(currentField)
                || SERIAL_VERSION_UID.equalsIgnoreCase(currentField)
                || ORIGINALJSON.equalsIgnoreCase(currentField)) {
            return true;
        }
        // Duplicate names are only rejected when the caller asks for the filter, which lets the
        // first pass of parseFields write every declared field.
        if (withOutterFilter && bizParams.containsKey(currentField)) {
            return true;
        }
        return false;
    }
}
