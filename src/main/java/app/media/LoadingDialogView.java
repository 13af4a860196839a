/*
 * Shows a blocking loading indicator. It uses a ProgressDialog whose content is replaced by an
 * inflated mask layout. show and dismiss can be called repeatedly, because the dialog and the mask
 * are created once and reused.
 */
package app.media;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.taobao.homeai.R;

public class LoadingDialogView implements LoadingDialog {

    private BaseDialog.DialogOptions dismissListener;
    private ProgressDialog progressDialog;
    private Context context;
    private View loadingMask;

    public LoadingDialogView(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        // The dialog can't be cancelled by back or by an outside touch, so it stays up until
        // dismiss is called.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.Cart_Common_Loading);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (loadingMask == null) {
            loadingMask = LayoutInflater.from(context).inflate(R.layout.cart_common_loading_mask, null);
        }

        progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        if (!progressDialog.isShowing()) {
            progressDialog.show();
            // Set after show(), because ProgressDialog applies its own layout when it is first
            // shown; calling this earlier would have that layout replace the mask.
            progressDialog.setContentView(loadingMask);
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
        // Returns null until show has been called once.
        return progressDialog;
    }
}
