/*
 * Shows a blocking loading indicator: a ProgressDialog that back presses and outside touches
 * cannot cancel, with its content replaced by an inflated mask layout. The dialog and mask are
 * created lazily on the first show() and then reused. dismiss() hides the dialog without
 * discarding it, so getDialog() returns null only before the first show().
 */
package app.core;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class CartLoadingDialog implements LoadingDialog {

    private ProgressDialog dialog;
    private View maskView;
    private Context context;
    public static transient volatile IpChange $ipChange;

    public CartLoadingDialog(Context context) {
        this.context = context;
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        if (dialog == null) {
            dialog = new ProgressDialog(context, R.style.Cart_Common_Loading);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
        if (maskView == null) {
            maskView = LayoutInflater.from(context).inflate(R.layout.cart_common_loading_mask, null);
        }
        // A new listener replaces the previous one on every show(); it does nothing unless
        // $ipChange is set.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onDismiss(DialogInterface dialog) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                }
            }
        });
        // This check lets show() be called again while the dialog is visible without reopening it.
        if (!dialog.isShowing()) {
            dialog.show();
            // The mask is set after show() because ProgressDialog installs its own layout when
            // first shown, and that layout would replace a view set earlier.
            dialog.setContentView(maskView);
        }
    }

    @Override
    public void dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Does nothing before the first show() or when the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public Dialog getDialog() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (Dialog) ipChange.ipc$dispatch("a.()Landroid/app/Dialog;", new Object[]{this}) : this.dialog;
    }
}
