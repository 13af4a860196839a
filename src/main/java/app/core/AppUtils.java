/*
 * Static helpers for lenient color and dp conversion, reflective reads of system properties and
 * the status-bar height, click tracking through IUserTrackProxy, and rewriting a URI's query.
 * appendQueryParams merges old and new parameters and rebuilds the query with percentEncode, which
 * asks isUnreservedChar which characters pass through unchanged. The parsing and reflection
 * helpers swallow failures and return fallback values instead of throwing.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.utils.UrlUtils;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IUserTrackProxy;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class AppUtils {
    /**
     * 反馈APPID
     */
    public static final String FEEDBACK_APP_ID = "3000000002007701";
    /**
     * Uppercase hex digits indexed by a 4-bit value, used to write each byte as %XX.
     */
    private static final char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    /**
     * Tries Color.parseColor first (for example "#FF0000"), then a plain decimal integer such as
     * "-16777216"; empty, null or unparseable input yields 0.
     */
    public static int parseColor(String color) {
        int ret = 0;
        if (!TextUtils.isEmpty(color)) {
            try {
                ret = Color.parseColor(color);
            } catch (Exception ex0){
                //ignore
                try {
                    ret = Integer.parseInt(color);
                } catch (Exception ex1){
                    //ignore
                }
            }
        }
        return ret;
    }

    public static int dpToPx(Context context, float dp) {
        int ret = 0;
        if (context != null) {
            float density = context.getResources().getDisplayMetrics().density;
            // The cast truncates: 25dp at density 1.5 gives 37.5, returned as 37; a null context
            // yields 0.
            ret = (int) (dp * density);
        }
        return ret;
    }

    public static String getSystemProperty(String prop) {
        String ret = "";
        try {
            final Class<?> spClz = Class.forName("android.os.SystemProperties");
            final Method get = spClz.getMethod("get", new Class<?>[]{String.class});
            // SystemProperties.get is static, so it is invoked with a null receiver; any
            // reflection failure leaves the empty-string default.
            final Object sp = null;
            ret = (String) get.invoke(sp, prop);
        } catch (final Exception e) {
        }
        return ret;
    }

    public static int getStatusBarHeight(Context context) {
        try {
            // Reads the resource id of the platform's status_bar_height dimen through reflection
            // and resolves it to pixels; any exception, including one from a null context, falls
            // through to the 25dp fallback.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {

        }
        return dpToPx(context, 25);
    }

    /**
     * 某某按钮点击
     */
    public static void trackButtonHit(com.alibaba.triver.kit.api.AppContext2 action, String param, Pair<String,String>... map) {
        // Nothing is sent when the context is null or no IUserTrackProxy is registered.
        if(action != null) {
            IUserTrackProxy userTrackProxy = RVProxy.get(IUserTrackProxy.class);
            if(userTrackProxy != null) {
                Map<String,String> args = new HashMap<>();
                args.put("miniapp_id", action.getApp().getAppId());
                args.put("appId", action.getApp().getAppId());
                args.put("currentPagePath", UrlUtils.getHash(action.getPageUrl()));
                args.put("SDKVersion", "2.0");
                // Extra pairs are put after the base keys, so a pair keyed appId replaces the base
                // value.
                if(map != null) {
                    for(Pair<String,String> item : map) {
                        args.put(item.first, item.second);
                    }
                }
                // For example param "share" is sent as the event "Button-share".
                userTrackProxy.controlHit("Button-" + param, args);
            }
        }
    }


    /**
     * 给Uri追加Query参数
     * @param ori 原Uri
     * @param query 追加的参数
     * @return 追加参数后的Uri
     */
    public static Uri appendQueryParams(Uri ori, JSONObject query) {
        if(query == null) {
            return ori;
        } else {
            // Existing parameters go in first and JSON values after, so a key present in both
            // takes the JSON value; a key repeated in the original keeps only its first value.
            Map<String,String> params = new HashMap<>();
            for(String key : ori.getQueryParameterNames()) {
                params.put(key, ori.getQueryParameter(key));
            }

            for(String key : query.keySet()) {
                params.put(key, query.getString(key));
            }

            StringBuilder sb = new StringBuilder();
            for(Map.Entry<String,String> entry : params.entrySet()) {
                sb.append(percentEncode(entry.getKey())).append("=").append(percentEncode(entry.getValue())).append("&");
            }

            // Drops the trailing &, so "a=1&b=2&" becomes "a=1&b=2"; with no parameters the query
            // is empty.
            String query1 = sb.length() > 0 ? sb.substring(0, sb.length() - 1) : "";
            // encodedQuery is used because the pairs are already percent-encoded, so the builder
            // does not encode them a second time.
            return ori.buildUpon().encodedQuery(query1).build();
        }
    }

    /**
     * 对非保留字符按UTF-8做百分号编码
     */
    public static String percentEncode(String str) {
        if (str == null) {
            return null;
        }
        final int len = str.length();
        int ix = 0;
        StringBuilder encoded = null;
        // Alternates between a run of unreserved characters, copied as is, and a run of other
        // characters, written as %XX per UTF-8 byte; the builder is created only once something
        // needs escaping, so text with nothing to escape comes back as the same string.
        while (ix < len) {
            int safeBlockStart = ix;
            while (ix < len && isUnreservedChar(str.charAt(ix))) {
                ix++;
            }
            if (ix == len) {
                if (safeBlockStart == 0) {
                    return str;
                }
                return encoded.append(str, safeBlockStart, ix).toString();
            }
            if (encoded == null) {
                encoded = new StringBuilder();
            }
            if (ix > safeBlockStart) {
                encoded.append(str, safeBlockStart, ix);
            }
            safeBlockStart = ix;
            // The whole run is encoded at once so a surrogate pair stays together and becomes its
            // four UTF-8 bytes; a space becomes %20 and "é" becomes %C3%A9.
            while (ix < len && !isUnreservedChar(str.charAt(ix))) {
                ix++;
            }
            try {
                final byte[] bytes = str.substring(safeBlockStart, ix).getBytes("UTF-8");
                for (byte c : bytes) {
                    encoded.append('%');
                    // Masking before shifting keeps negative bytes in range: 0xC3 gives the digits
                    // C and 3.
                    encoded.append(HEX_DIGITS[(c & 0xf0) >> 4]);
                    encoded.append(HEX_DIGITS[c & 0xf]);
                }
            } catch (UnsupportedEncodingException uee) {
                throw new AssertionError(uee);
            }
        }
        return encoded == null ? str : encoded.toString();
    }

    /**
     * The RFC 3986 unreserved set: ASCII letters, digits and _ - . ~.
     */
    private static boolean isUnreservedChar(char c) {
        return c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z' ||
                c >= '0' && c <= '9' || "_-.~".indexOf(c) != -1;
    }

    public static boolean isFeedbackAppId(String appId) {
        return TextUtils.equals(FEEDBACK_APP_ID, appId);
    }
}
