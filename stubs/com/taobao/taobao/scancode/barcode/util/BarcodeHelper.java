// Stand-in for the scan SDK's result helper (com.taobao.taobao.scancode.barcode.util.BarcodeHelper): shows a code that is no link, a parcel's trace, the loading and network states in dialogs and toasts, and starts the preview again when they close.
package com.taobao.taobao.scancode.barcode.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taobao.scancode.gateway.util.PreviewCallbacks;
import com.taobao.taobao.scancode.v2.result.MaResult2;

import java.util.List;

public class BarcodeHelper {

    private final PreviewCallbacks controller;
    private ProgressDialog loading;

    public BarcodeHelper(PreviewCallbacks controller) {
        this.controller = controller;
    }

    public void handleResult(Activity activity, MaResult2 result) {
        showResult(activity, result);
    }

    public void showResult(Activity activity, MaResult2 result) {
        show(activity, null, result.getText());
    }

    public void showNetworkError(Activity activity) {
        Toast.makeText(activity, R.string.scancode_no_network, Toast.LENGTH_SHORT).show();
        controller.startPreview();
    }

    public void showLoading(Activity activity) {
        loading = ProgressDialog.show(activity, null, null, true, false);
    }

    public void showMailTrace(Activity activity, String mailNo, List traces, int source) {
        if (loading != null) {
            loading.dismiss();
            loading = null;
        }
        show(activity, mailNo, traces == null || traces.isEmpty() ? activity.getString(R.string.scancode_server_error) : TextUtils.join("\n", traces));
    }

    private void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        controller.startPreview();
                    }
                })
                .show();
    }
}
