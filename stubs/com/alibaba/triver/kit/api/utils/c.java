// Stand-in for the mini-app kit's resource helper (com.alibaba.triver.kit.api.utils.c): a string resource's text
package com.alibaba.triver.kit.api.utils;

import android.content.Context;

public class c {
    public static String a(Context context, int resId) {
        return context.getString(resId);
    }
}
