/*
 * Shows a full-screen progress dialog, only one at a time; dismiss tears it down so the next show
 * builds a fresh one.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.taobao.android.purchase.core.PurchasePage;
import com.taobao.homeai.R;

public class ProgressDialogIndicator implements LoadingIndicator {

    private StatusBarAwareDialog dialog;

    @Override
    public void show(PurchasePage page, final Context context, int level) {
        // While a dialog exists, further show calls do nothing.
        if (null == dialog) {
            dialog = new StatusBarAwareDialog(context, R.style.Dialog_Status_Container);
            dialog.setContentView(View.inflate(context, R.layout.purchase_progressbar_layout, null));
            dialog.applyDefaultLayout();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Here dialog is the cancelled dialog passed in, not the field; cancelling
                    // also finishes the hosting Activity.
                    dialog.dismiss();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                }
            });
            dialog.show();
        }
    }

    @Override
    public void dismiss(PurchasePage page, Context context, int level) {
        if (null != dialog) {
            dialog.dismiss();
            // The listener is cleared and the field nulled so a later show starts again from
            // scratch.
            dialog.setOnCancelListener(null);
            dialog = null;
        }
    }
}
