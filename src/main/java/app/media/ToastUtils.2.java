package app.media;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * A single shared Toast, so a new message replaces the current text instead of stacking
     * another toast.
     */
    private static Toast toast;

    public static void showToast(Context context, CharSequence message) {
        // Null or empty messages show nothing.
        if (!TextUtils.isEmpty(message)) {
            if (toast == null) {
                toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
            } else {
                toast.setText(message);
            }
            toast.show();
        }
    }

}
