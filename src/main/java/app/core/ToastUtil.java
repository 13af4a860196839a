/*
 * Shows short toasts through one static Toast, so a new message replaces the previous text instead
 * of stacking.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 吐司工具
 */
public class ToastUtil {
    public static transient volatile IpChange $ipChange;
    private static Toast toast;

    public static void showToast(Context context, CharSequence text) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;)V", new Object[]{context, text});
        } else if (!TextUtils.isEmpty(text)) {// 不等于空才说
            // Built on the application context, so the static field never holds an Activity; later
            // calls only change the text before showing.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), text,
                        Toast.LENGTH_SHORT);
            } else {
                toast.setText(text);
            }
            toast.show();
        }
    }
}
