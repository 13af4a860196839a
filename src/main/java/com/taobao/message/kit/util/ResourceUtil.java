package com.taobao.message.kit.util;

import android.content.Context;

/**
 * The message kit's access to the app's resources by name.
 */
public class ResourceUtil {

    /** The app's string of that resource name, or "" when the app has none. */
    public static String getStringResourceByName(String name) {
        Context context = Env.getApplication();
        if (context == null || name == null) {
            return "";
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /** The app's string of that resource id, or "" before the app is set. */
    public static String getStringResourceById(int id) {
        Context context = Env.getApplication();
        return context == null ? "" : context.getString(id);
    }
}
