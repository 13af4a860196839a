// Stand-in for the browser module's display helper (com.taobao.homeai.browser.utils.DataHandler): the screen's height in pixels.
package com.taobao.homeai.browser.utils;

import android.content.Context;

public class DataHandler {
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
