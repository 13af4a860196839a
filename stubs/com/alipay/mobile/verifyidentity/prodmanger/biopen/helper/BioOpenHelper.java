// Stand-in for the bio-open module's RPC helper (com.alipay.mobile.verifyidentity.prodmanger.biopen.helper.BioOpenHelper): sends a product's open/close request to the verify server; no such server is reached here, so every request answers RPC_EXCEPTION.
package com.alipay.mobile.verifyidentity.prodmanger.biopen.helper;

import android.os.Bundle;

import com.alipay.mobileic.core.model.rpc.MICProdmngResponse;

public class BioOpenHelper {

    public interface RpcCallBack {
        void onResult(String bizId, String productId, String code, boolean success, MICProdmngResponse response);
    }

    public static void doBioRpcRequest(String bizId, String productId, String action, Bundle params, RpcCallBack callBack) {
        callBack.onResult(bizId, productId, "RPC_EXCEPTION", false, null);
    }
}
