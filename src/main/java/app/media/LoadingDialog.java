/*
 * Wraps a ProgressDialog that is created on the first show call and reused afterward. It gets a
 * default loading message from resources. Each show sets a fresh dismiss listener and shows the
 * dialog only if it is not already visible; dismiss closes it only while it is showing.
 */
package app.media;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taobao.homeai.R;

public interface LoadingDialog extends BaseDialog<LoadingDialog>{

    class LoadingDialogImpl implements LoadingDialog {
        private Context context;
        private ProgressDialog dialog;
        private DialogOptions options;

        public LoadingDialogImpl(Context context) {
            this.context = context;
        }

        @Override
        public void show() {
            // Built here rather than in the constructor, so a wrapper that is never shown never
            // creates a ProgressDialog.
            if (null == dialog) {
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.ack_msg_loading_default));
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != configOf(LoadingDialogImpl.this)) {
                        configOf(LoadingDialogImpl.this);
                    }
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        @Override
        public Dialog getDialog() {
            // Returns null until show has run at least once.
            return dialog;
        }

        public static DialogOptions configOf(LoadingDialogImpl dialog){
            return dialog.options;
        }
    }
}
