// Stand-in for the cashier SDK's SMS-read request (com.alipay.android.msp.framework.helper.MspReadSmsArgs): the request's settings by key, and what to do with a code read or a code sent again.
package com.alipay.android.msp.framework.helper;

public interface MspReadSmsArgs {
    String getDataByKey(String key);

    void readSuccess(String smsValue);

    void reSendSuccess();
}
