/*
 * Shows one app-wide confirm-or-cancel dialog built from a custom layout and reports the user's
 * choice through an ActionListener. getInstance creates the shared WopcDialog lazily. show builds
 * or reuses the AlertDialog and binds its buttons to a ClickHandler. A button click or the first
 * Back press calls the listener and then dismiss, which drops the dialog reference so the next
 * show inflates a fresh layout for the Context it is given.
 */
package app.media;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

@SuppressLint("NewApi")
public class WopcDialog {

    private AlertDialog dialog;
    public static WopcDialog instance;

    public static WopcDialog getInstance() {
        if (instance == null) {
            instance = new WopcDialog();
        }
        return instance;
    }

    public void show(Context context, String title, String description, ActionListener callback) {
        // A second show while one dialog is visible is ignored, and its callback is never called.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View container;
        if (dialog == null) {
            container = View.inflate(context, R.layout.wopc_dialog, null);
            dialog = new AlertDialog.Builder(context, R.style.WOPC_Dialog).create();
        }
        else {
            // reuse the view of the dialog created earlier
            container = dialog.getWindow().getDecorView();
        }
        bindViews(container, context, title, description, callback);

        dialog.setCancelable(false);
        dialog.show();
        // The content view is set after show(), because AlertDialog installs its own layout when
        // it is first shown and would replace a content view set earlier.
        dialog.getWindow().setContentView(container);
        dialog.setCanceledOnTouchOutside(false);
        // Not cancelable, so Back does not cancel on its own; this listener reports the first
        // press to the callback as a cancel and dismisses.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    callback.onCancel();
                    dismiss();
                }
                // Returning false lets the key event go on to other handlers.
                return false;
            }
        });
    }

    private void bindViews(View container, Context context, String title, String description,
                           ActionListener callback) {
        TextView cancel = (TextView) container.findViewById(R.id.wopc_dialog_btn_cancel);
        TextView grant = (TextView) container.findViewById(R.id.wopc_dialog_btn_grant);
        TextView descriptionView = (TextView) container.findViewById(R.id.wopc_dialog_description);

        descriptionView.setText(description);

        // One handler serves both buttons and tells them apart by view id.
        ClickHandler handler = new ClickHandler(callback, context);
        cancel.setOnClickListener(handler);
        grant.setOnClickListener(handler);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the field makes the next show build a new dialog; the reuse branch in show is
        // reached only when the dialog was hidden some other way.
        dialog = null;
    }

    public interface ActionListener {
        void onConfirm();

        void onCancel();
    }

    public class ClickHandler implements View.OnClickListener {
        public ActionListener callback;
        public Context context;

        public ClickHandler(ActionListener callback, Context context) {
            this.callback = callback;
            this.context = context;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.wopc_dialog_btn_cancel) {
                callback.onCancel();
            }
            else if (id == R.id.wopc_dialog_btn_grant) {
                callback.onConfirm();
            }
            // Any click dismisses after the callback runs, including clicks on views with other
            // ids.
            dismiss();
        }
    }

}
