package com.alibaba.mobileim.common.utils;

import android.text.TextUtils;

import com.alibaba.mobileim.wxlib.store.ImPreferencesUtil;

import java.util.Locale;
import java.util.UUID;

/**
 * Url helpers of the IM layer (query parameters, thumbnails, gif check), message ids, and the
 * channel token kept per account in the IM preferences.
 */
public class WXUtil {
    private static final String TOKEN_PREFIX = "wx_token_";

    /** The url without surrounding blanks; "" for null. */
    public static String clearUrl(String url) {
        return url == null ? "" : url.trim();
    }

    /** Appends param to the url's query, starting one with '?' when it has none. */
    public static String appendParam(String url, String param) {
        if (TextUtils.isEmpty(param)) {
            return url;
        }
        if (TextUtils.isEmpty(url)) {
            return param;
        }
        if (url.endsWith("?") || url.endsWith("&")) {
            return url + param;
        }
        return url + (url.contains("?") ? "&" : "?") + param;
    }

    public static String removeLastQuestionMark(String url) {
        if (url != null && url.endsWith("?")) {
            return url.substring(0, url.length() - 1);
        }
        return url;
    }

    /** A url that starts with "//" gets the http scheme; any other comes back as it is. */
    public static String checkHttpUrl(String url) {
        if (url != null && url.startsWith("//")) {
            return "http:" + url;
        }
        return url;
    }

    public static boolean isGif(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = url.toLowerCase(Locale.US);
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        return path.endsWith(".gif");
    }

    /** The CDN's scaled copy of the image: "_WxH.jpg" after the url's path. */
    public static String addThumbnailForCDN(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        String rest = query >= 0 ? url.substring(query) : "";
        return path + "_" + width + "x" + height + ".jpg" + rest;
    }

    /** A positive random id; its callers use it as a message id (long). */
    public static long getUUID() {
        return UUID.randomUUID().getMostSignificantBits() & Long.MAX_VALUE;
    }

    public static String getWXToken(String id) {
        return ImPreferencesUtil.getString(TOKEN_PREFIX + id, null);
    }

    public static void setWXToken(String id, String token) {
        ImPreferencesUtil.putString(TOKEN_PREFIX + id, token);
    }

    /** The hex MD5 of value (a call's channel name is made from it). */
    public static String getMD5Value(String value) {
        return com.taobao.message.kit.util.MD5Util.getInstance().getMD5String(value);
    }

    /** The MD5 of a file's bytes in lower-case hex; null when it can't be read. */
    public static String getFileMd5Hash(String path) {
        try (java.io.InputStream in = new java.io.FileInputStream(path)) {
            java.security.MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
