/*
 * Loading-dialog controller. Its default implementation builds a ProgressDialog with the default
 * loading message on the first show() and reuses that same dialog on later calls.
 */
package app.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taobao.homeai.R;

public interface LoadingDialog extends DialogController<LoadingDialog> {

    class LoadingDialogImpl implements LoadingDialog {

        private Context context;
        private ProgressDialog progressDialog;

        public LoadingDialogImpl(Context context) {
            this.context = context;
        }

        @Override
        public void show() {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
                progressDialog.setMessage(context.getString(R.string.ack_msg_loading_default));
            }

            // Each show() installs an empty dismiss listener, which replaces any listener set
            // earlier through getDialog().
            progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            // Showing an already visible dialog is skipped, so repeated show() calls stack
            // nothing.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public Dialog getDialog() {
            // Returns null until show() has run once, since the ProgressDialog is created there.
            return progressDialog;
        }
    }
}
