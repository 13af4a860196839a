/*
 * Reuses LicenseRequest's parameters, configuration and parsing, and only points the call at the
 * mini-app license API name. The getApiVersion it inherits from the parent still returns 1.0
 * unless the parent's handler is set.
 */
package com.taobao.wopccore.auth.request;

import com.android.alibaba.ip.runtime.IpChange;

public class MiniAppLicenseRequest extends LicenseRequest {
    /**
     * This static field shadows the parent's, so a handler set here affects only this class's
     * getApiName.
     */
    public static transient volatile IpChange $ipChange;

    public MiniAppLicenseRequest(LicenseParams licenseParams) {
        super(licenseParams);
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.taobao.miniapp.license.get";
    }
}
