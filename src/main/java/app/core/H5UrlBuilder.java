/*
 * Builds query-string URLs for a fixed H5 video detail page. It also creates timestamp-based keys
 * and trace IDs, and parses floats leniently. Each URL builder starts from the page address and
 * appends a parameter only when its value is non-empty, in a fixed order.
 */
package app.core;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class H5UrlBuilder {
    public static transient volatile IpChange $ipChange;

    public static String buildDetailUrl(Activity activity, String userId, String interactiveVideoId, String videoId, String videoSource, String from, String contentId, String screenType, String scm, String pvid, boolean onlyShowFullscreen) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Z)Ljava/lang/String;", new Object[]{activity, userId, interactiveVideoId, videoId, videoSource, from, contentId, screenType, scm, pvid, new Boolean(onlyShowFullscreen)});
        }
        StringBuilder sb = new StringBuilder(100);
        // screenType is always appended, even when empty. A null value is written as the text
        // "null" by StringBuilder.
        sb.append("http://h5.videoapp.example/dwvideo/detail.html").append("?screenType=").append(screenType);
        if (activity != null) {
            // The decor view's system UI flags are read only when an Activity is given. The value
            // is added only when userId is also non-empty.
            int systemUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (!TextUtils.isEmpty(userId)) {
                sb.append("&systemUi=").append(systemUiVisibility);
            }
        }
        if (!TextUtils.isEmpty(userId)) {
            sb.append("&userId=").append(userId);
        }
        if (!TextUtils.isEmpty(interactiveVideoId)) {
            sb.append("&interactiveVideoId=").append(interactiveVideoId);
        }
        if (!TextUtils.isEmpty(videoId)) {
            // Only videoId passes through Uri.encode; every other value is appended as given.
            // Example: videoId "a b" becomes "a%20b".
            sb.append("&videoId=").append(Uri.encode(videoId));
        }
        if (!TextUtils.isEmpty(videoSource)) {
            sb.append("&videoSource=").append(videoSource);
        }
        if (!TextUtils.isEmpty(from)) {
            sb.append("&from=").append(from);
        }
        if (!TextUtils.isEmpty(contentId)) {
            sb.append("&contentId=").append(contentId);
        }
        // The flag is written only when true; false adds nothing to the URL.
        if (onlyShowFullscreen) {
            sb.append("&onlyShowFullscreen=true");
        }
        if (!TextUtils.isEmpty(scm)) {
            sb.append("&scm=").append(scm);
        }
        if (!TextUtils.isEmpty(pvid)) {
            sb.append("&pvid=").append(pvid);
        }
        return sb.toString();
    }

    public static String buildShortKeyUrl(String shortKeyId, String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{shortKeyId, userId});
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append("http://h5.videoapp.example/dwvideo/detail.html").append("?");
        // When shortKeyId is empty but userId is set, the result contains "?&userId=...". With
        // both empty it ends in a bare "?".
        if (!TextUtils.isEmpty(shortKeyId)) {
            sb.append("shortKeyId=").append(shortKeyId);
        }
        if (!TextUtils.isEmpty(userId)) {
            sb.append("&userId=").append(userId);
        }
        return sb.toString();
    }

    public static String generateKey(String prefix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{prefix});
        }
        StringBuilder sb = new StringBuilder(20);
        if (!TextUtils.isEmpty(prefix)) {
            sb.append(prefix).append("_");
        }
        // Example: prefix "feed" at millis 1000 gives "feed_1000", and an empty prefix leaves only
        // the millis. Two calls in the same millisecond return the same key.
        sb.append(System.currentTimeMillis());
        return sb.toString();
    }

    public static String generateTraceId(String tag, String suffix) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{tag, suffix});
        }
        StringBuilder sb = new StringBuilder("android");
        // tag is not read. Example: suffix "play" gives "android_play_<millis>", and an empty
        // suffix gives "android_<millis>".
        if (!TextUtils.isEmpty(suffix)) {
            sb.append("_").append(suffix);
        }
        sb.append("_").append(System.currentTimeMillis());
        return sb.toString();
    }

    public static float parseFloat(String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)F", new Object[]{value})).floatValue();
        }
        float f = 0.0f;
        // Null, empty and unparsable input all return 0.0f, so a real zero reads the same as a
        // failed parse.
        if (value != null) {
            try {
                f = Float.parseFloat(value);
            } catch (NumberFormatException e) {
            }
        }
        return f;
    }
}
