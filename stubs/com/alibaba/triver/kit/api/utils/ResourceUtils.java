// Stand-in for the mini-app kit's resource helper (com.alibaba.triver.kit.api.utils.ResourceUtils, under its short name a): a string of the app's resources.
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

public class ResourceUtils {

    public static String a(Context context, int resId) {
        return context.getResources().getString(resId);
    }
}
