// Stand-in for the wallet-inside SDK's service (com.alipay.android.phone.inside.service.InsideOperationService): a sign-in service; no host environment is registered here, so nobody is signed in to it.
package com.alipay.android.phone.inside.service;

import android.content.Context;

import com.alipay.android.phone.inside.api.IMspEnvProvider;

public class InsideOperationService {
    private static final InsideOperationService INSTANCE = new InsideOperationService();

    public static InsideOperationService getInstance() {
        return INSTANCE;
    }

    public IMspEnvProvider getMspEnvProvider(Context context) {
        return null;
    }
}
