/*
 * Wraps a platform Dialog that the constructor creates with the ACK_Dialog style. show sets a
 * dismiss listener that reads options through configOf, then shows the dialog if it is not already
 * visible. dismiss closes it only while it is showing.
 */
package app.media;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taobao.homeai.R;

public interface CustomDialog extends BaseDialog<CustomDialog>{


    class CustomDialogImpl implements CustomDialog {

        private Context context;
        private Dialog dialog;
        private DialogOptions options;

        public CustomDialogImpl(Context context) {
            this.context = context;
            dialog = new Dialog(this.context, R.style.ACK_Dialog);


        }

        @Override
        public void show() {
            // The constructor always assigns dialog, so this unstyled fallback only runs if the
            // field is null.
            if (null == dialog) {
                dialog = new Dialog(context);
            }

            // A new listener is set on every show call, replacing the one set before.
            dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (null != configOf(CustomDialogImpl.this)) {
                        configOf(CustomDialogImpl.this);
                    }
                }
            });

            // Guarded so that calling show on a visible dialog does not show it again.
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
            return dialog;
        }

        public static DialogOptions configOf(CustomDialogImpl dialog){
            return dialog.options;
        }
    }
}
