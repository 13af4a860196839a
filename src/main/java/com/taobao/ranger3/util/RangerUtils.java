/*
 * Collects small static helpers: a main-thread Handler, random and number parsing, packing of
 * dotted versions into a long, map conversion, repeated URL decoding of the ut param and MD5 hex
 * digests. The helpers share only the Random instance and MAIN_HANDLER and keep no other state, so
 * they can be called in any order. The parsing helpers turn bad input into a default or a zero
 * contribution after printing the stack trace instead of throwing.
 */
package com.taobao.ranger3.util;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.util.TypeUtils;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RangerUtils {
    /**
     * When set to an IpChange instance, each method passes its arguments to ipc$dispatch and
     * returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static final String APM_BIZNAME = "ranger";
    public static final String UT_PARAM = "utparam";

    public static final String RANGER_EXIST = "<RANGER_EXIST>";
    public static final String RANGER_BUCKETS = "ranger_buckets";
    public static final String RANGER_OTHER = "<RANGER_OTHER>";
    public static final String RANGER_EMPTY = "<RANGER_EMPTY>";

    /**
     * Bound to the main looper at class load; RangerLog posts toasts and entry notifications
     * through it.
     */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static final Random random = new Random();

    public static int randomInRange(int a, int b) {
        IpChange ipChange = $ipChange;
        // b is the number of possible values, not an upper bound: randomInRange(5, 3) returns 5, 6
        // or 7, and a non-positive b makes nextInt throw.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("a.(II)I", new Object[]{new Integer(a), new Integer(b)})).intValue() : (a + random.nextInt(b));
    }

    public static Long parseVersion(String version) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Long) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/Long;", new Object[]{version});
        }
        if (TextUtils.isEmpty(version)) {
            return 0L;
        }
        long result = 0;
        String[] splits = version.split("\\.");
        for (int i = 0, len = splits.length; i < len; i++) {
            result *= i == 3 ? 100000 : 1000;
            try {
                // A non-numeric segment is caught and adds 0 but its shift still applies, so
                // "1.x.3" gives 1000003 before padding.
                result += Long.valueOf(splits[i]);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

        }
        //111.111.111 -> 111.111.111.000
        if (splits.length == 3)
            result *= 100000;
        return result;
    }

    public static Map<String, String> toStringMap(Map<?, ?> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Map) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/util/Map;", new Object[]{map});
        }
        HashMap<String, String> result = new HashMap<>();
        // String.valueOf turns a null key into "null", and keys such as Integer 1 and "1" collide,
        // the one later in iteration order winning.
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            String key = String.valueOf(entry.getKey());
            String value = TypeUtils.castToString(entry.getValue());
            result.put(key, value);
        }
        return result;
    }

    public static <K, T> void addToMultiMap(Map<K, List<T>> map, K key, T value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{map, key, value});
            return;
        }
        // Creates the list on first use of a key, or when the key maps to null; values are
        // appended, duplicates included.
        List<T> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        list.add(value);
    }

    /**
     * URL-decodes the ut param repeatedly while it still starts with an escaped '%' or '{'.
     */
    public static String decodeUtParam(String param) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{param});
        }
        try {
            if (TextUtils.isEmpty(param))
                return null;
            String result = param;
            // Each pass removes one layer of encoding, e.g. "%257B" decodes to "%7B" and then to
            // "{", where the loop stops.
            while (result.startsWith("%25") || result.startsWith("%7B")) {
                result = URLDecoder.decode(result, "UTF-8");
            }
            return result;
        } catch (UnsupportedEncodingException e) {
            MtopRequester.reportException("unescapeUtParam", param, e);
            return param;
        } catch (IllegalArgumentException e) {
            // A malformed escape makes URLDecoder throw; the original param is returned, not a
            // partly decoded one.
            e.printStackTrace();
            return param;
        }
    }


    public static int parseIntOrDefault(String value, int defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{value, new Integer(defaultValue)})).intValue();
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Overflow and non-digits fall back as well: "2147483648" returns defaultValue.
            return Integer.parseInt(value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    public static long parseLongOrDefault(String value, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;J)J", new Object[]{value, new Long(defaultValue)})).longValue();
        }
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return defaultValue;
        }
    }

    public static String md5(String text) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{text});
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset and a null text throws; the result is 32
            // lowercase hex digits.
            digest.update(text.getBytes());
            return toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String toHex(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{data});
        }
        StringBuilder builder = new StringBuilder(data.length << 1);
        for (byte v : data) {
            // Masking with 0xFF turns a signed byte into 0..255, so byte -1 becomes "ff"; values
            // below 16 get a leading zero, so 10 becomes "0a".
            int i = v & 0xFF;
            if (i < 0x10)
                builder.append("0");
            builder.append(Integer.toHexString(i));
        }
        return builder.toString();
    }
}
