// Stand-in for the verify SDK's RPC failure (com.alipay.mobile.verifyidentity.rpc.RpcException).
package com.alipay.mobile.verifyidentity.rpc;

public class RpcException extends RuntimeException {
    public RpcException(String message) {
        super(message);
    }
}
