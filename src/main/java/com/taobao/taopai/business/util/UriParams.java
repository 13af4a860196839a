package com.taobao.taopai.business.util;

import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * 用于从Uri中提取指定参数的工具类。
 * 输入数据：Uri
 * 输出数据：int、boolean、String[]、Map 等类型的参数
 */
public class UriParams {
    public static transient volatile IpChange $ipChange;

    /**
     *
     * 获取一个特殊的查询参数(整数类型)
     *
     * @param uri The Uri to query.
     * @param param The parameter to get from the query.
     * @param defaultValue value to return if param does not exist in query or cannot be parsed.
     * @return The int value associated with the value name, or defaultValue if the param does not exist in query.
     */
    public static int getIntParam(Uri uri,String param, int defaultValue) {
        // When $ipChange is set, the call and its arguments go to it and its result is returned
        // instead.
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri, param, new Integer(defaultValue)};
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/lang/String;I)I"
                    , objArray)).intValue();
        }
        // uri must be non-null. A missing, empty, non-numeric or overflowing value gives
        // defaultValue. Example: "n=12" gives 12, while "n=abc" or "n=99999999999" gives the
        // default.
        int value = defaultValue;
        String str = uri.getQueryParameter(param);
        if (null != str) {
            try {
                value = Integer.parseInt(str);
            } catch (Exception e) {
            }
        }
        return value;
    }

    /**
     * 获取一个特殊的查询参数(整数类型)
     *
     * @param uri The Uri to query.
     * @param param The parameter to get from the query.
     * @param radix The <code>radix</code> to be used while parsing the value.
     * @param defaultValue value to return if param does not exist in query or cannot be parsed.
     * @return The int value associated with the value name, or defaultValue if the param does not exist in query.
     */
    public static int getIntParamWithRadix(Uri uri, String param, int radix, int defaultValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri, param,new Integer(radix), new Integer(defaultValue)};
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/lang/String;II)I"
                    , objArray)).intValue();
        }
        int value = defaultValue;
        String str = uri.getQueryParameter(param);
        if (null != str) {
            try {
                // Example: with radix 16, "ff" gives 255, while "0xff" gives defaultValue because
                // the prefix is not accepted. A radix outside 2..36 also makes parseInt throw, so
                // the default is returned.
                value = Integer.parseInt(str, radix);
            } catch (Exception e) {
            }
        }
        return value;
    }
    
    /**
     * 获取一个特殊的查询参数(布尔类型)
     *
     * @param uri The Uri to query.
     * @param param The parameter to get from the query.
     * @return True if {@code param} exist in query and its value is {@code 1}, otherwise false.
     */
    public static boolean getBooleanParam(Uri uri,String param) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri, param};
            return ((Boolean)ipChange.ipc$dispatch("a.(Landroid/net/Uri;Ljava/lang/String;)Z"
                    , objArray)).booleanValue();
        }
        // Only the exact value "1" counts as true, and an absent parameter gives false.
        return getBooleanParamWithDefault(uri, param, false);
    }
    /**
     * 获取一个特殊的查询参数(布尔类型)
     * @param uri The Uri to query.
     * @param param The parameter to get from the query.
     * @return True if {@code param} exist in query and its value is {@code 1}, otherwise {@code defaultValue}.
     */
    public static boolean getBooleanParamWithDefault(Uri uri,String param, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri ,param, new Boolean(defaultValue)};
            return ((Boolean)ipChange.ipc$dispatch(
                            "a.(Landroid/net/Uri;Ljava/lang/String;Z)Z"
                    , objArray)).booleanValue();
        }
        String str = uri.getQueryParameter(param);
        // Only absence gives defaultValue. A present value other than "1", such as "true" or an
        // empty string, gives false.
        return str == null ? defaultValue : "1".equals(str);
    }

    /**
     * 和getBooleanParamWithDefault 的不同点：参数值为 "true" 时才返回true
     */
    public static boolean getStrictBooleanParam(Uri uri,String param, boolean defaultValue) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri, param,new  Boolean(defaultValue)};
            return ((Boolean)ipChange.ipc$dispatch("b.(Landroid/net/Uri;Ljava/lang/String;Z)Z"
                    , objArray)).booleanValue();
        }
        String str = uri.getQueryParameter(param);
        // The match is exact and case-sensitive: "TRUE" and "1" give false when present.
        return str == null ? defaultValue : "true".equals(str);
    }

    /**
     * 获取查询数组类型参数，形如param=x,y,z形式的参数转化为数组形式
     * Note 注意：String 分割时，会将空字符串给排除了
     * @param uri The Uri to query.
     * @param param The parameter to get from the query.
     * @return StringArray if {@code param} exist in query, otherwise {@code null}.
     */
    public static String[] getStringArrayParam(Uri uri,String param) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri, param};
            return ((String [])ipChange.ipc$dispatch("b.(Landroid/net/Uri;Ljava/lang/String;)[Ljava/lang/String;"
                    , objArray));
        }
        String str = uri.getQueryParameter(param);
        if( str == null ) {
            return null;
        }
        // Empty items are dropped, so "a,,b," gives ["a", "b"]. A present but empty value gives an
        // empty array, not null.
        TextUtils.SimpleStringSplitter sss = new TextUtils.SimpleStringSplitter(',');
        sss.setString(str);
        ArrayList<String> strings = new ArrayList<>();
        while( sss.hasNext() ) {
	            String string = sss.next();
	            if (!TextUtils.isEmpty(string)) {
	                strings.add(string);
	            }
        }
        return strings.toArray(new String[]{});
    }

    /**
     * 获取Uri Query 中所有的参数
     *
     * @param uri The Uri to parse.
     *
     * @return 当Uri参数传入为Null 则返回Null,如果Uri的Query的参数不存在，则返回一个空集合{}
     */
    public static Map<String,String> getQueryParams(Uri uri) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            Object[] objArray = new Object[]{uri};
            return ((Map<String,String>)ipChange.ipc$dispatch("a.(Landroid/net/Uri;)Ljava/util/Map;"
                    , objArray));
        }
        // This is the only method here that checks for a null uri.
        if (null == uri) {
            return null;
        }
        final Map<String,String> map = new HashMap<>();
        // Each name appears once, and getQueryParameter returns the first value, so "a=1&a=2" maps
        // a to "1".
        final Set<String> strings = uri.getQueryParameterNames();
        for( final String s : strings ) {
            final String value = uri.getQueryParameter(s);
            map.put(s, value);
        }
        return map;
    }

    /**
     * The raw value of param, or null when the uri does not carry it. uri must be non-null.
     */
    public static String getStringParam(Uri uri, String param) {
        return uri.getQueryParameter(param);
    }

    /**
     * A missing, empty, non-numeric or overflowing value gives defaultValue, as getIntParam does.
     */
    public static long getLongParam(Uri uri, String param, long defaultValue) {
        String str = uri.getQueryParameter(param);
        if (null != str) {
            try {
                return Long.parseLong(str);
            } catch (Exception e) {
            }
        }
        return defaultValue;
    }

    /**
     * The value read as getStringArrayParam's comma list ("1280,720" gives {1280, 720}). A missing
     * value, an empty list or any item that is not an int gives defaultValue itself.
     */
    public static int[] getIntArrayParam(Uri uri, String param, int[] defaultValue) {
        String[] items = getStringArrayParam(uri, param);
        if (items == null || items.length == 0) {
            return defaultValue;
        }
        int[] values = new int[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                values[i] = Integer.parseInt(items[i].trim());
            }
        } catch (NumberFormatException e) {
            return defaultValue;
        }
        return values;
    }
}
