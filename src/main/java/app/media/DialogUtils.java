package app.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * The publisher's two-button dialogs: the left button runs the first listener, the right button
 * the second; either closes the dialog.
 */
public class DialogUtils {

    public static AlertDialog showConfirmDialog(Activity activity, String message, String leftText, String rightText,
            final View.OnClickListener onLeft, final View.OnClickListener onRight) {
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setNegativeButton(leftText, (d, which) -> {
                    if (onLeft != null) {
                        onLeft.onClick(null);
                    }
                })
                .setPositiveButton(rightText, (d, which) -> {
                    if (onRight != null) {
                        onRight.onClick(null);
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }

    /** Asks whether to keep the unsent post as a draft: left leaves without it, right saves it. */
    public static AlertDialog showDraftDialog(Activity activity, String message, String leftText, String rightText,
            View.OnClickListener onLeft, View.OnClickListener onRight) {
        return showConfirmDialog(activity, message, leftText, rightText, onLeft, onRight);
    }
}
