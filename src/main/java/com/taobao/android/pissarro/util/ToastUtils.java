package com.taobao.android.pissarro.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

public class ToastUtils {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;
    /**
     * Built on the application context, so keeping it static does not hold an activity.
     */
    private static Toast toast;

    public static void showToast(Context context, CharSequence charSequence) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;)V", new Object[]{context, charSequence});
        } else if (!TextUtils.isEmpty(charSequence) && context != null) {
            // Reuse a single toast so repeated messages replace each other
            if (toast == null) {
                // Call from the main thread, where toasts are created and
                // shown. Null or empty text, or a null context, shows nothing.
                toast = Toast.makeText(context.getApplicationContext(), charSequence, Toast.LENGTH_SHORT);
            } else {
                toast.setText(charSequence);
            }
            toast.show();
        }
    }
}
