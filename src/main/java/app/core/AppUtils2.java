/*
 * Static helpers for an Android app: deciding whether the running process is the app's main
 * process, comparing and joining strings, URL encoding and decoding with UTF-8, a non-negative
 * string hash, quietly closing streams, and building a query string from a map. isMainProcess
 * caches the main and current process names in static fields, filling each on its first successful
 * lookup through the package manager and getProcessName. encodeUrl hands its result to
 * Preconditions2, so it throws rather than returning null. The other methods keep no shared state.
 */
package app.core;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 基础工具方法
 */
public class AppUtils2 {

    /**
     * Cached process name from the package's application info; while it is still empty,
     * isMainProcess retries the lookup on every call.
     */
    private static String mainProcessName = "";
    /**
     * Cached name of the process running this code, found by pid; getProcessName can return null,
     * which TextUtils.isEmpty treats as empty, so the lookup repeats on later calls.
     */
    private static String currentProcessName = "";

    /**
     * 判断是否是主进程
     */
    public static boolean isMainProcess(Context context) {

        // Defaults to true, so a null context, a thrown lookup, or a name that is still unknown
        // all report the main process.
        boolean result = true;

        if (context != null) {
            try {
                if (TextUtils.isEmpty(mainProcessName)) {
                    String packageName = context.getPackageName();
                    mainProcessName = context.getPackageManager()
                            .getPackageInfo(packageName, 0).applicationInfo.processName;
                }
                if (TextUtils.isEmpty(currentProcessName)) {
                    currentProcessName = getProcessName(context,
                            android.os.Process.myPid());
                }
                if (!TextUtils.isEmpty(mainProcessName)
                        && !TextUtils.isEmpty(currentProcessName)) {
                    // Case-insensitive comparison; for example "pkg" against "pkg:remote" gives
                    // false.
                    result = mainProcessName.equalsIgnoreCase(currentProcessName);
                }
            } catch (Throwable e) {
            }
        }

        return result;
    }

    /**
     * Scans the running app processes for the entry with the given pid and returns its name, or
     * null if nothing matches or no ActivityManager is returned; if several entries matched, the
     * last one would win.
     */
    private static String getProcessName(Context context, int pid) {
        String processName = null;
        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        ActivityManager am = ((ActivityManager) context.getSystemService("activity"));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo i : l) {
                try {
                    if (i.pid == pid) {
                        processName = i.processName;
                    }
                } catch (Exception e) {

                }
            }
        }

        return processName;
    }



    /**
     * 检查第一个字符串是否按字典序排在第二个之后（第二个为空时也为真）
     */
    public static boolean isLexicallyAfter(String s, String t) {
        // A null or empty s is never after anything; for example ("b","a") is true, ("a","") is
        // true and ("","a") is false, using String.compareTo ordering.
        if (!TextUtils.isEmpty(s)) {
            return TextUtils.isEmpty(t) || s.compareTo(t) > 0;
        } else {
            return false;
        }
    }

    /**
     * 通过|拼接字符串
     */
    public static String joinWithPipe(List<String> paths) {

        StringBuilder sb = new StringBuilder();
        // The separator goes only between elements, so ["a","b","c"] gives "a|b|c" and an empty
        // list gives ""; a null element is appended as "null".
        for (int i = 0; i < paths.size(); i++) {
            if (i == 0) {
                sb.append(paths.get(i));
            } else {
                sb.append("|").append(paths.get(i));
            }
        }

        return sb.toString();
    }


    /**
     * urlencode, UTF-8编码
     */
    public static String encodeUrl(String text) {
        String encoded = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                // URLEncoder turns spaces into "+", so "a b&c" becomes "a+b%26c".
                encoded = URLEncoder.encode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Null or empty input leaves encoded null, so this throws IllegalArgumentException instead
        // of returning null.
        Preconditions2.checkNotEmpty(encoded);
        return encoded;

    }

    /**
     * urldecode, UTF-8编码
     */
    public static String decodeUrl(String text) {
        String decoded = null;
        if (!TextUtils.isEmpty(text)) {
            try {
                decoded = URLDecoder.decode(text, "UTF-8");
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Null or empty input returns null here rather than throwing, unlike encodeUrl.
        return decoded;
    }

    /**
     * 把单个字符串转为一个hash值
     * @return long hash值
     */
    public static long positiveHash(String text) {
        long h = 0;
        if (!TextUtils.isEmpty(text)) {
            final int len = text.length();
            char[] val = text.toCharArray();

            for (int i = 0; i < len; i++) {
                // Same 31-multiplier recurrence as String.hashCode but in a long, so it overflows
                // later; "ab" gives 31*97+98 = 3105.
                h = 31 * h + val[i];
            }
            // Clearing the sign bit keeps the result non-negative; null or empty input returns 0.
            h = h & 0x7FFF_FFFF_FFFF_FFFFL;
        }
        return h;
    }



    /**
     * 安全close
     */
    public static void closeQuietly(Closeable closeable) {
        // A null argument is ignored, and an IOException from close is swallowed while other
        // exceptions still propagate.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }


    /**
     * 把URL请求参数转换为字符串，跟URLEncoder区别在于null值，URLEncoder出错，这里支持
     */
    public static String buildQueryString(Map<String, String> params, String encoding) {

        // A null or empty map gives the empty string.
        if (params == null || params.isEmpty()) {
            return "";
        }

        StringBuilder sbBuilder = new StringBuilder(64);
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key are skipped; a null value is encoded as empty, so
                // {a=null} gives "a=".
                if (entry.getKey() != null) {
                    String name = URLEncoder.encode(entry.getKey(), encoding);
                    String value = URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), encoding);
                    sbBuilder.append(name)
                            .append("=")
                            .append(value.replace("+", "%20"))
                            .append("&");

                }
            }
            //去除多余的&号
            sbBuilder.deleteCharAt(sbBuilder.length() - 1);
        } catch (UnsupportedEncodingException exp) {

        }

        // After an UnsupportedEncodingException, the pairs built before it are returned with their
        // trailing "&" still attached.
        return sbBuilder.toString();
    }

}
