/*
 * String and clipboard helpers for scan results. They copy text to the clipboard, test for http(s)
 * and in-app link prefixes, and turn a millisecond span into a short Chinese "N days/hours/minutes
 * ago" label. The methods are independent and share only the $ipChange hook.
 */
package app.core;

import android.content.Context;
import android.text.ClipboardManager;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ContentUtils {
    /**
     * When non-null, every method here returns this hook's ipc$dispatch result instead of running
     * its own body.
     */
    public static transient volatile IpChange $ipChange;

    public static boolean copyToClipboard(Context ctx, String content) {
        IpChange change = $ipChange;
        if (change == null) {
            boolean result = false;

            // Any failure, such as a null context, is swallowed and reported as false.
            try {
                ClipboardManager clipboard = (ClipboardManager)ctx.getSystemService("clipboard");
                clipboard.setText(content);
                result = true;
            } catch (Exception e) {
                ;
            }

            return result;
        } else {
            return ((Boolean)change.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Z", new Object[]{ctx, content})).booleanValue();
        }
    }

    public static boolean isIhomeLink(String url) {
        IpChange change = $ipChange;
        // Null or empty input gives false; otherwise this is a plain case-sensitive prefix test.
        return change == null ? (TextUtils.isEmpty(url) ? false : url.startsWith("ihome://m.home.example/")) : ((Boolean)change.ipc$dispatch("b.(Ljava/lang/String;)Z", new Object[]{url})).booleanValue();
    }

    public static boolean isHttpUrl(String urls) {
        IpChange change = $ipChange;
        if (change == null) {
            boolean isurl = true;
            if (urls != null) {
                if (urls.length() <= 6 || !urls.substring(0, 7).equalsIgnoreCase("http://")) {
                    if (urls.length() <= 7 || !urls.substring(0, 8).equalsIgnoreCase("https://")) {
                        isurl = false;
                        String message = "#" + urls + "#is not http";
                    }
                }
            } else {
                isurl = false;
            }

            return isurl;
        } else {
            return ((Boolean)change.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[]{urls})).booleanValue();
        }
    }

    public static String formatTimeAgo(Long s) {
        IpChange change = $ipChange;
        if (change != null) {
            return (String)change.ipc$dispatch("a.(Ljava/lang/Long;)Ljava/lang/String;", new Object[]{s});
        } else {
            Integer second = Integer.valueOf(1000);
            Integer minute = Integer.valueOf(second.intValue() * 60);
            Integer hour = Integer.valueOf(minute.intValue() * 60);
            Integer day = Integer.valueOf(hour.intValue() * 24);
            // s is a span in milliseconds and must not be null. The largest non-zero unit wins,
            // and minutes never show below 1: 90000 gives 1 minute, 30000 also 1 minute, 3700000
            // gives 1 hour and 90000000 gives 1 day.
            Long day1 = Long.valueOf(s.longValue() / (long)day.intValue());
            Long hour1 = Long.valueOf((s.longValue() - day1.longValue() * day.intValue()) / (long)hour.intValue());
            Long minute1 = Long.valueOf((s.longValue() - day1.longValue() * day.intValue() - hour1.longValue() * hour.intValue()) / (long)minute.intValue());
            Long second1 = Long.valueOf((s.longValue() - day1.longValue() * day.intValue() - hour1.longValue() * hour.intValue() - minute1.longValue() * minute.intValue()) / (long)second.intValue());
            return day1.longValue() > 0L ? String.format("%d天前", new Object[]{day1}) : (hour1.longValue() > 0L ? String.format("%d小时前", new Object[]{hour1}) : String.format("%d分钟前", new Object[]{Long.valueOf(minute1.longValue() <= 0L ? 1L : minute1.longValue())}));
        }
    }
}
