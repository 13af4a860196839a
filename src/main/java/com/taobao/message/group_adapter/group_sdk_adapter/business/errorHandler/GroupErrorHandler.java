/*
 * Passes a group error on to a DataCallback. Codes that start with "DIS_", and the exact code
 * "ANDROID_SYS_NO_NETWORK", keep their own message. Every other code, null or empty included,
 * reaches the callback with a fixed replacement message.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.errorHandler;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.tool.callback.DataCallback;

public class GroupErrorHandler {
    /**
     * When this field is non-null, the method skips its own body and passes its signature and
     * arguments to this object.
     */
    public static transient volatile IpChange $ipChange;

    public static void handleOnError(String errorCode, String errorMsg, Object errorObj, DataCallback dataCallback) {
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("handleOnError.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/Object;Lcom/taobao/message/service/inter/tool/callback/DataCallback;)V", new Object[]{errorCode, errorMsg, errorObj, dataCallback});
            } else if (!TextUtils.isEmpty(errorCode) && errorCode.startsWith("DIS_")) {
                dataCallback.onError(errorCode, errorMsg, errorObj);
            } else if (!TextUtils.isEmpty(errorCode) && errorCode.equals("ANDROID_SYS_NO_NETWORK")) {
                dataCallback.onError(errorCode, errorMsg, errorObj);
            } else {
                // Only the message is replaced; errorCode and errorObj still pass through
                // unchanged, and dataCallback must not be null.
                dataCallback.onError(errorCode, "业务服务竟然出错了", errorObj);
            }
        }
    }
}
