/*
 * Custom dialog controller. Its default implementation creates a Dialog in the ACK_Dialog style at
 * construction and exposes it through getDialog, so callers can set its content before show().
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.taobao.homeai.R;

/**
 * 自定义弹框对象<br/>
 */
public interface CustomDialog2 extends DialogController<CustomDialog2> {

    class CustomDialogImpl implements CustomDialog2 {
        private Context mContext;
        private Dialog mDialog;

        public CustomDialogImpl(Context context) {
            this.mContext = context;
            mDialog = new Dialog(this.mContext, R.style.ACK_Dialog);
        }

        @Override
        public void show() {
            if (mDialog == null) {
                mDialog = new Dialog(mContext);
            }

            // Every show() installs an empty dismiss listener, which replaces any listener a
            // caller set through getDialog() beforehand.
            mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });

            // A dialog that is already visible is not shown again, so repeated show() calls leave
            // it as it is.
            if (!mDialog.isShowing()) {
                mDialog.show();
            }
        }

        @Override
        public void dismiss() {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }

        @Override
        public Dialog getDialog() {
            return mDialog;
        }
    }
}
