// Stand-in for the cashier's base screen (com.alipay.android.msp.ui.views.AbsActivity): a plain Activity.
package com.alipay.android.msp.ui.views;

import android.app.Activity;

public class AbsActivity extends Activity {
}
