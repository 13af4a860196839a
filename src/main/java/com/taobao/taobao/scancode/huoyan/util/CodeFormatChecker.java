package com.taobao.taobao.scancode.huoyan.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.text.TextUtils;

/**
 * Checks and rewrites the codes and links that the scan pages read.
 */
public class CodeFormatChecker {

    /** The screen's size in pixels, the short side first (the scan camera's preview is fitted to it). */
    public static Point getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(Math.min(metrics.widthPixels, metrics.heightPixels), Math.max(metrics.widthPixels, metrics.heightPixels));
    }

    /** Copies the text to the clipboard; false when there is no clipboard or no text. */
    public static boolean renderer(Context context, String text) {
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText("scancode", text));
        return true;
    }

    /** Whether the code is a web link (http or https, with a host). */
    public static boolean isValidFormat(String code) {
        if (TextUtils.isEmpty(code)) {
            return false;
        }
        Uri uri = Uri.parse(code.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /** The link with its host (the first occurrence after the scheme) replaced by newHost. */
    public static String replaceHost(String url, String host, String newHost) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(host) || newHost == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        int from = schemeEnd < 0 ? 0 : schemeEnd + 3;
        int at = url.toLowerCase().indexOf(host.toLowerCase(), from);
        if (at < 0) {
            return url;
        }
        return url.substring(0, at) + newHost + url.substring(at + host.length());
    }
}
