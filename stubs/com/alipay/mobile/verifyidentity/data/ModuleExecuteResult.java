// Stand-in for the verify engine's module result (com.alipay.mobile.verifyidentity.data.ModuleExecuteResult): what a module hands back when it ends, with the server's answer when there is one.
package com.alipay.mobile.verifyidentity.data;

import com.alipay.mobileic.core.model.rpc.MICRpcResponse;

public class ModuleExecuteResult {
    private MICRpcResponse response;

    public void setMICRpcResponse(MICRpcResponse response) {
        this.response = response;
    }

    public MICRpcResponse getMICRpcResponse() {
        return response;
    }
}
