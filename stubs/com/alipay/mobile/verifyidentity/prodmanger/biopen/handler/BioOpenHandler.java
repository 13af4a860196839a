// Stand-in for the bio-open module's handler (com.alipay.mobile.verifyidentity.prodmanger.biopen.handler.BioOpenHandler): opens a product after a passed check (by the helper's request, answered by its callback) and leads to the system's biometric settings.
package com.alipay.mobile.verifyidentity.prodmanger.biopen.handler;

import android.content.Context;
import android.os.Bundle;

import com.alipay.android.phone.seauthenticator.iotauth.authmanager.GlobalAuthenticatorManager;
import com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper;

public class BioOpenHandler {

    public interface BioOpenCallback {
        void onOpenResult(String code, boolean success);
    }

    private final Context context;
    private final BioOpenCallback callback;

    public BioOpenHandler(Context context, BioOpenCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void openBio(String bizId, String productId, Bundle params) {
        BioOpenHelper.doBioRpcRequest(bizId, productId, "OPEN_BIO", params,
                (id, product, code, success, response) -> callback.onOpenResult(code, "1000".equals(code)));
    }

    public void startBioManager(Integer authType) {
        GlobalAuthenticatorManager.getInstance(context).startBIOManager(authType);
    }
}
