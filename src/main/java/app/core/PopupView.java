package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * The popup window a trade page opens over its activity.
 */
public class PopupView {

    private final Activity activity;
    private Dialog dialog;

    public PopupView(Activity activity) {
        this.activity = activity;
    }

    public void show(View content) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(content);
        dialog.show();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
