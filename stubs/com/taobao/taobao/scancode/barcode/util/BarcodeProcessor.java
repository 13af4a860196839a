// Stand-in for the scan SDK's barcode processor (com.taobao.taobao.scancode.barcode.util.BarcodeProcessor): no scan server looks the code up here, so the code read is shown and the preview goes on.
package com.taobao.taobao.scancode.barcode.util;

import android.app.Activity;
import android.widget.Toast;

import com.taobao.homeai.R;
import com.taobao.taobao.scancode.gateway.util.PreviewCallbacks;
import com.taobao.taobao.scancode.v2.result.MaResult2;

public class BarcodeProcessor {

    private final PreviewCallbacks controller;

    public BarcodeProcessor(PreviewCallbacks controller) {
        this.controller = controller;
    }

    public void process(Activity activity, MaResult2 result) {
        Toast.makeText(activity, result.getText(), Toast.LENGTH_SHORT).show();
        controller.startPreview();
    }

    public void showError(Activity activity) {
        Toast.makeText(activity, R.string.scancode_server_error, Toast.LENGTH_SHORT).show();
        controller.startPreview();
    }
}
