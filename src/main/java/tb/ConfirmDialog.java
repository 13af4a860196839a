package tb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The chat room's question to the user: a message with a cancel and a confirm button (the
 * platform's texts unless given); confirm tells the listener. A tip has its confirm button alone.
 */
public class ConfirmDialog {

    /** Told when the user confirms. */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    public static void show(Activity activity, String message, final ConfirmListener listener) {
        show(activity, message, activity == null ? null : activity.getString(android.R.string.cancel),
                activity == null ? null : activity.getString(android.R.string.ok), listener);
    }

    public static void show(Activity activity, String message, String cancelText, String confirmText,
            final ConfirmListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(cancelText, null)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                })
                .show();
    }
}
