// Stand-in for com.taobao.message.zhouyi.util.ToastUtil, a class that the first commit uses and holds in no file of its package, written from its callers: A short toast over the application's context.
package com.taobao.message.zhouyi.util;

import android.widget.Toast;

/**
 * A short toast over the application's context.
 */
public class ToastUtil {
    public static void showToast(String text) {
        Toast.makeText(AppUtil.getApplication(), text, Toast.LENGTH_SHORT).show();
    }
}
