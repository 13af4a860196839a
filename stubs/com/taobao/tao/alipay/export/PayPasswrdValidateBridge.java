// Stand-in for the payment SDK's password check bridge (com.taobao.tao.alipay.export.PayPasswrdValidateBridge): a web page waiting for a payment's result through the bridge; none waits here.
package com.taobao.tao.alipay.export;

public class PayPasswrdValidateBridge {
    /** The web page's callback waiting for the result; set by the bridge when a page asks. */
    public static Object wvCallBack;

    public static void handleAlipayResult(String result, String memo, String openTime, String resultJson) {
        wvCallBack = null;
    }
}
