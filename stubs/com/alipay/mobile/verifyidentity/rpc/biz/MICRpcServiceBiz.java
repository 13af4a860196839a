// Stand-in for the verify SDK's module RPC (com.alipay.mobile.verifyidentity.rpc.biz.MICRpcServiceBiz): no verify server is reached here, so a request fails.
package com.alipay.mobile.verifyidentity.rpc.biz;

import com.alipay.mobile.verifyidentity.rpc.RpcException;
import com.alipay.mobileic.core.model.rpc.MICRpcRequest;
import com.alipay.mobileic.core.model.rpc.MICRpcResponse;

public class MICRpcServiceBiz {

    public MICRpcResponse dispatch(MICRpcRequest request) {
        throw new RpcException("no verify server for module " + request.module);
    }
}
