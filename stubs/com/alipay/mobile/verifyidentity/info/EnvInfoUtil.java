// Stand-in for the verify-identity SDK's device info (com.alipay.mobile.verifyidentity.info.EnvInfoUtil): the device's biometric description and fingerprint security data; this host has no authenticator, so both are empty.
package com.alipay.mobile.verifyidentity.info;

import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.mobile.verifyidentity.engine.MicroModuleContext;

public class EnvInfoUtil {

    public static String getBioMetaInfo() {
        return "";
    }

    public static String getFpSecdata() {
        return GlobalAuthenticatorManager.getInstance(MicroModuleContext.getInstance().getContext()).getSecData();
    }
}
