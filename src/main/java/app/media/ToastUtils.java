/*
 * Shows toasts in two ways. One is a centered short toast that is created fresh on each call and
 * may get a custom background. The other is a short toast kept in a static field and reused with
 * new text.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;

public class ToastUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * Shows a short, centered toast.
     * backgroundResId is a background resource id; a value of 0 or below keeps the default look.
     */
    public static Toast showToast(Context context, String message, int backgroundResId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)Landroid/widget/Toast;", new Object[]{context, message, new Integer(backgroundResId)});
        }
        Toast makeText = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        makeText.setGravity(Gravity.CENTER, 0, 0);
        View view = makeText.getView();
        // getView can return null, so the background is only set when a view exists.
        if (view != null && backgroundResId > 0) {
            view.setBackgroundResource(backgroundResId);
        }
        makeText.show();
        return makeText;
    }

    private static Toast toast;

    public static void showToast(Context context, CharSequence message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            // Built once from the application context, so the cached toast does not hold an
            // activity. Later calls replace its text and show it again.
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }
}
