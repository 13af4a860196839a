/*
 * Shows toasts centred on screen, built from either a string or a string resource, and does
 * nothing when the context is null. Each public method builds the toast, hands it to centerToast
 * to set its gravity, and then shows it. Every method first checks the static $ipChange hook, and
 * when it is set, passes its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.taobao.scancode.huoyan.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

public class ToastUtils {
    /**
     * When non-null, every method here forwards its call through this hook and skips its local
     * logic.
     */
    public static transient volatile IpChange $ipChange;

    public static void showLongToast(Context context, String text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, text});
        } else if (context != null) {
            // Any exception while building, centring or showing the toast is swallowed, so a
            // failure simply shows nothing.
            try {
                Toast toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
                centerToast(toast);
                if (toast != null) {
                    toast.show();
                }
            } catch (Exception unused) {
            }
        }
    }

    public static void showShortToastById(Context context, int resId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;I)V", new Object[]{context, new Integer(resId)});
        } else if (context != null) {
            try {
                // An unknown resource id throws inside makeText and is caught below.
                Toast toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
                centerToast(toast);
                if (toast != null) {
                    toast.show();
                }
            } catch (Exception unused) {
            }
        }
    }

    public static void showShortToast(Context context, String text) {
        Toast toast;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)V", new Object[]{context, text});
        } else if (context != null) {
            // Unlike the other two methods, this path has no try block, so exceptions from
            // makeText or show reach the caller.
            toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
            centerToast(toast);
            if (toast == null) {
                return;
            }
            toast.show();
        }
    }

    private static void centerToast(Toast toast) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/widget/Toast;)V", new Object[]{toast});
        } else if (toast != null) {
            // Centred, with no pixel
            // offset.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
    }
}
