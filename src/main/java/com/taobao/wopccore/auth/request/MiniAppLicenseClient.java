/*
 * Fetches a mini-app license list, reusing the parent's parameters and parsing and changing only
 * the API name.
 */
package com.taobao.wopccore.auth.request;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 小程序鉴权
 */

public class MiniAppLicenseClient extends AppLicenseClient {
    public static transient volatile IpChange $ipChange;

    public MiniAppLicenseClient(LicenseParams licenseParams) {
        super(licenseParams);
    }

    @Override
    public String getApiName() {
        return "mtop.taobao.miniapp.license.get";
    }
}
