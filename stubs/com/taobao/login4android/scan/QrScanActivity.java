// Stand-in for the sign-in SDK's scan-to-login screen (com.taobao.login4android.scan.QrScanActivity): an empty screen that closes.
package com.taobao.login4android.scan;

import android.app.Activity;
import android.os.Bundle;

public class QrScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
