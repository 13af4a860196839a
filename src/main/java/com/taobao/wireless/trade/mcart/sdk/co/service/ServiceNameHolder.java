/*
 * Carries a service name and an error message from a call back to its caller. Only the
 * service-name accessors go through the $ipChange hot-patch hook. The error-message accessors read
 * and write their field directly, so a patch cannot intercept them.
 */
package com.taobao.wireless.trade.mcart.sdk.co.service;

import com.android.alibaba.ip.runtime.IpChange;

public class ServiceNameHolder {
    public static transient volatile IpChange $ipChange;
    /**
     * Both fields start null and stay null until their setter runs.
     */
    private String serviceName;
    private String errorMessage;

    /** The failed call's message (the gateway's retMsg), as the cart query's toast shows it. */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getServiceName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.serviceName : (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public void setServiceName(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.serviceName = str;
        } else {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        }
    }
}
