package tb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The chat room's question to the user: a message with a cancel and a confirm button; confirm
 * tells the listener.
 */
public class ConfirmDialog {

    /** Told when the user confirms. */
    public interface ConfirmListener {
        void onConfirm();
    }

    public static void show(Activity activity, String message, final ConfirmListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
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
