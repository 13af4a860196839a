/*
 * Launches the Alipay cashier for an order and routes the outcome. boot passes the order number,
 * token and callback URL to Cashdesk, then registers a one-shot local broadcast receiver for the
 * pay success and failure actions. The arriving intent's extras are parsed into an
 * AliPayPaymentResult, which goes to PayPasswrdValidateBridge when its wvCallBack is set, or else
 * to handlePayResult. handlePayResult opens the callback URL, with a failure result appended, or
 * else an order page chosen by buildOrderUrl.
 */
package com.ali.adapt.impl.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.ali.adapt.api.pay.AliPayAdaptService;
import com.ali.adapt.api.pay.AliPayOrder;
import com.ali.adapt.api.pay.AliPayPaymentResult;
import com.ali.adapt.api.pay.AliPayResultListener;
import com.taobao.android.nav.Nav;
import com.taobao.tao.Globals;
import com.taobao.tao.alipay.export.Cashdesk;
import com.taobao.tao.alipay.export.PayPasswrdValidateBridge;

import java.util.HashMap;
import java.util.Map;

public class AliPayAdaptServiceImpl implements AliPayAdaptService {

    @Override
    public void boot(String orderID, AliPayResultListener listener) {

    }


    @Override
    public void boot(final AliPayOrder aliPayOrder, AliPayResultListener listener) {

        try {
            Map<String, String> params = new HashMap();
            params.put("orderids", aliPayOrder.getOrderNo());
            params.put("signStr", aliPayOrder.getOrderToken());
            params.put("backURL", aliPayOrder.getCallbackUrl());
            params.put("singleTop", "true");
            Cashdesk.invokeAlipay(Globals.getApplication(), params);
            final LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(Globals.getApplication());
            IntentFilter itFilter = new IntentFilter();
            itFilter.addAction("com.alipay.android.app.pay.ACTION_PAY_SUCCESS");
            itFilter.addAction("com.alipay.android.app.pay.ACTION_PAY_FAILED");
            // A new receiver is registered on every boot call, and each one is tied to its own
            // order through the captured aliPayOrder.
            broadcastManager.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(final Context context, Intent intent) {
                    // Unregistering before any check makes the receiver handle exactly one
                    // broadcast, even when it then returns early on a null intent or action.
                    broadcastManager.unregisterReceiver(this);
                    if (intent == null){
                        Log.e("AliPayAdaptServiceImpl","null intent back Receiver!");
                        return;
                    }
                    String action = intent.getAction();
                    if (action == null){
                        Log.e("AliPayAdaptServiceImpl","null intent action back Receiver!");
                        return;
                    }
                    AliPayPaymentResult result = parsePaymentResult(intent);
                    // While the bridge holds a callback, it receives every result, success or
                    // failure, and no page is opened.
                    if(PayPasswrdValidateBridge.wvCallBack != null) {
                        PayPasswrdValidateBridge.handleAlipayResult(result.getResult(), result.getMemo(),result.getOpenTime(),toResultJson(result));
                    }else if (TextUtils.equals(action, "com.alipay.android.app.pay.ACTION_PAY_SUCCESS")) {
                        // Success passes a null result, so the callback URL is opened without the
                        // alipayResult parameter.
                        dispatchPayResult(AliPayAdaptServiceImpl.this,aliPayOrder.getOrderNo(), aliPayOrder.getCallbackUrl(), null);
                    } else if (TextUtils.equals(action, "com.alipay.android.app.pay.ACTION_PAY_FAILED")) {
                        dispatchPayResult(AliPayAdaptServiceImpl.this,aliPayOrder.getOrderNo(), aliPayOrder.getCallbackUrl(), result);
                    }

                }
            }, itFilter);

        } catch (Exception e) {

        }
    }

    @NonNull
    private static String toResultJson(final AliPayPaymentResult result) {
        String r;
        String resultStatus = result.getResultCode();

        r = "{\"result\":\"" + result.getResult() + "\"," + "\"memo\":\"" + result.getMemo() + "\"," + "\"ResultStatus\":\"" + resultStatus + "\"}";

        return r;
    }

    /**
     * Copies the four string extras into a new result; a missing extra leaves its field null.
     */
    private static AliPayPaymentResult parsePaymentResult(Intent data) {
        AliPayPaymentResult r = new AliPayPaymentResult();

        String resultStatus = data.getStringExtra("resultStatus");
        String memo = data.getStringExtra("memo");
        String rs = data.getStringExtra("result");
        String openTime = data.getStringExtra("openTime");

        r.setResultCode(resultStatus);
        r.setMemo(memo);
        r.setResult(rs);
        r.setOpenTime(openTime);

        return r;
    }
    private static void dispatchPayResult(AliPayAdaptServiceImpl aliPayAdaptService,String orderId, String callBackUrl, AliPayPaymentResult result) {
        aliPayAdaptService.handlePayResult(orderId,callBackUrl,result);
    }
    /**
     * A null id, or a comma-separated list such as "1,2", leads to the wait-to-pay order list; a
     * single id such as "123" fills both bizOrderId and payOrderId of the detail page.
     */
    private static String buildOrderUrl(String orderId) {
        if (orderId == null) {
            return "http://orders.example/list.htm?OrderListType=wait_to_pay";
        }

        if (orderId.indexOf(",") == -1) {
            //单个订单
            return String.format("http://orders.example/order/order_detail.htm?bizOrderId=%s&archive=0&payOrderId=%s", orderId, orderId);

        }
        //多个订单
        return "http://orders.example/list.htm?OrderListType=wait_to_pay";
    }
    private void handlePayResult(String orderId, String callBackUrl, AliPayPaymentResult result) {

        String url;
        if (!TextUtils.isEmpty(callBackUrl)) {
            Uri callBack = Uri.parse(callBackUrl);


            // Only the failure path passes a result, so only failures get the alipayResult
            // parameter.
            if (result != null) {

                Uri.Builder builder = callBack.buildUpon();

                String path = callBack.getPath();

                // With an empty path, appending an empty segment makes the path "/", so a
                // bare-host callback becomes host/?alipayResult=... rather than
                // host?alipayResult=....
                if (path == null || path.length() == 0) {
                    builder.appendPath("");
                }
                builder.appendQueryParameter("alipayResult", Uri.encode(toResultJson(result)));
                callBackUrl = builder.toString();
            }

            url = callBackUrl;
        } else {
            // A null or empty callback URL falls back to an order page built from the order id.
            url = buildOrderUrl(orderId);
        }
        // Navigation runs on the application context, not on any screen of the caller.
        Nav.from(Globals.getApplication()).toUri(url);
    }
}
