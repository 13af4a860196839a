// Stand-in for the verify SDK's dialog helper (com.alipay.mobile.verifyidentity.ui.helper.DialogHelper): a page's alerts, progress dialog and toasts.
package com.alipay.mobile.verifyidentity.ui.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

public class DialogHelper {
    private final Activity activity;
    private Dialog alertDialog;
    private ProgressDialog progressDialog;

    public DialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void alert(String title, String msg, String okBtnText, DialogInterface.OnClickListener okLis,
                      String cancelBtnText, DialogInterface.OnClickListener cancelLis, boolean cancelable) {
        if (activity.isFinishing()) {
            return;
        }
        dismissProgressDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
                .setCancelable(cancelable);
        if (okBtnText != null) {
            builder.setPositiveButton(okBtnText, okLis);
        }
        if (cancelBtnText != null) {
            builder.setNegativeButton(cancelBtnText, cancelLis);
        }
        alertDialog = builder.show();
    }

    public void showProgressDialog(String msg, boolean cancelable, DialogInterface.OnCancelListener listener) {
        if (activity.isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setOnCancelListener(listener);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toast(String msg, int length) {
        Toast.makeText(activity, msg, length).show();
    }

    public boolean isDialogShowing() {
        return (alertDialog != null && alertDialog.isShowing()) || (progressDialog != null && progressDialog.isShowing());
    }

    public void dismiss() {
        dismissProgressDialog();
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
