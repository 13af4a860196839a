package com.taobao.message.ui.category.view;

import android.content.Context;

import java.util.Map;

/**
 * One row of the message center's list: the component that shows it, the entry it was made from
 * (dataObject), that entry's view data and its time.
 */
public class ItemViewObject {

    /** "F#name": a picture among the app's resources; "I#name": an icon-font glyph (string resource). */
    public static final String PREFIX_RES = "F#";
    public static final String PREFIX_ICONFONT = "I#";

    public String componentName;
    public Object dataObject;
    public Map<String, Object> data;
    public long time;

    /** The url of the drawable resource an "F#name" head names, or null when the app has none. */
    public static String getAssetString(String url, Context context) {
        String name = strip(url, PREFIX_RES);
        if (name == null || context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : "android.resource://" + context.getPackageName() + "/drawable/" + name;
    }

    /** The glyph of the string resource an "I#name" head names (e.g. "I#uik_icon_settings"), or null. */
    public static String getIconString(String url, Context context) {
        String name = strip(url, PREFIX_ICONFONT);
        if (name == null || context == null) {
            return null;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    private static String strip(String url, String prefix) {
        return url != null && url.startsWith(prefix) && url.length() > prefix.length() ? url.substring(prefix.length()) : null;
    }
}
