// Stand-in for the mini-app engine's helpers (com.alibaba.triver.utils.CommonUtils): dp to pixels on this screen, the preload switches and resource-preload settings of the remote configuration, which is not reached here, so none is closed and no app's resources are listed, the engine's debug mode, which only its debug panel (not rebuilt) turns on, a downloaded file's name (the md5 of its url, with the url's extension) and whether a string is base64 text, and the business id that a favour is made under (under its short name a), which the engine takes from the scene that opened the app: none is told here.
package com.alibaba.triver.utils;

import android.content.res.Resources;

import com.alibaba.triver.preload.PreloadScheduler;

public class CommonUtils {

    public static int dip2px(int dp) {
        return dpToPx(dp);
    }

    public static int dpToPx(int dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static boolean isDebugMode() {
        return false;
    }

    public static boolean isPreloadClosed() {
        return false;
    }

    public static boolean isPreloadPointClosed(PreloadScheduler.PointType pointType) {
        return false;
    }

    public static boolean isPreloadJobClosed(String jobName) {
        return false;
    }

    /** The apps whose resources are preloaded, comma-separated; none is configured here. */
    public static String getResourcePreloadAppIds() {
        return null;
    }

    /** Seconds between two resource preloads (a day). */
    public static long getResourcePreloadIntervalSeconds() {
        return 24 * 60 * 60;
    }

    public static boolean isResourcePreloadDisabled() {
        return false;
    }

    public static boolean isAppxPreloadDisabled() {
        return false;
    }

    public static String a(android.app.Activity activity, app.media.AppContext2 page) {
        return null;
    }

    /** The md5 of the url in hex, with the extension of the url's last path segment if it has one. */
    public static String getFileNameFromUrl(String url) {
        if (url == null) {
            return null;
        }
        String name;
        try {
            byte[] digest = java.security.MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            name = hex.toString();
        } catch (Exception e) {
            return null;
        }
        String path = android.net.Uri.parse(url).getLastPathSegment();
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot > 0 && dot < path.length() - 1 ? name + path.substring(dot) : name;
    }

    /** A string of base64 text alone: its letters, digits, '+', '/', up to two '=' at the end, in groups of four. */
    public static boolean isBase64(String text) {
        if (text == null) {
            return false;
        }
        String compact = text.replaceAll("\\s", "");
        return !compact.isEmpty() && compact.length() % 4 == 0 && compact.matches("[A-Za-z0-9+/]+={0,2}");
    }
}
