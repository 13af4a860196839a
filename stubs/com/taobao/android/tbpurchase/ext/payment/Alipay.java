// Stand-in for the purchase kit's payment entry (com.taobao.android.tbpurchase.ext.payment.Alipay): hands an order's answer to the payment app; no payment app is here, so nothing is paid.
package com.taobao.android.tbpurchase.ext.payment;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public class Alipay {

    /** The order answer that asks the buyer to set up payment: no payment app takes it, so the order stays unpaid. */
    public static void b(Context context, JSONObject response) {
    }
}
