// Stand-in for the mini-app kit's result toasts (com.alibaba.triver.kit.api.utils.ToastUtils): a toast for a failure or a success
package com.alibaba.triver.kit.api.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** A failure reported without a message (the debug screens' bare "what 0") shows an empty toast. */
    public static void showError(Context context, String message) {
        Toast.makeText(context, message == null ? "" : message, Toast.LENGTH_LONG).show();
    }

    public static void showSuccess(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
