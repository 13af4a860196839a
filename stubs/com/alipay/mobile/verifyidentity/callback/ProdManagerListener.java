// Stand-in for the verify engine's product-management listener (com.alipay.mobile.verifyidentity.callback.ProdManagerListener).
package com.alipay.mobile.verifyidentity.callback;

import com.alipay.mobile.verifyidentity.data.ProdManagerResult;

public interface ProdManagerListener {
    void onResult(String module, ProdManagerResult result);
}
