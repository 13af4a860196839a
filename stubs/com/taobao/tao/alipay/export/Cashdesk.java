// Stand-in for the payment SDK's cashier entry (com.taobao.tao.alipay.export.Cashdesk): a billing service; no wallet or payment server is here, so every payment ends unpaid, told by the cashier's failure broadcast.
package com.taobao.tao.alipay.export;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Map;

public class Cashdesk {
    /** The status the cashier reports for a payment it could not make. */
    public static final String RESULT_STATUS_UNPAID = "4000";

    /** The cashier answers once it has closed, after the call returns, as the wallet's would. */
    public static void invokeAlipay(final Context context, Map<String, String> params) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent failed = new Intent("com.alipay.android.app.pay.ACTION_PAY_FAILED");
                failed.putExtra("resultStatus", RESULT_STATUS_UNPAID);
                failed.putExtra("memo", "unpaid");
                LocalBroadcastManager.getInstance(context).sendBroadcast(failed);
            }
        });
    }
}
