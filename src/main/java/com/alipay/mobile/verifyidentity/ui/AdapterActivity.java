package com.alipay.mobile.verifyidentity.ui;

import android.app.Activity;

/**
 * The base of the verify SDK's pages (BaseVerifyActivity): a plain activity of the app.
 */
public abstract class AdapterActivity extends Activity {
}
