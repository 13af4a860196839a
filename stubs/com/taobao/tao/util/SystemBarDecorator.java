// Stand-in for the app framework's com.taobao.tao.util.SystemBarDecorator: the status bar's height, from the system's status_bar_height dimension.
package com.taobao.tao.util;

import android.content.Context;

public class SystemBarDecorator {
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
