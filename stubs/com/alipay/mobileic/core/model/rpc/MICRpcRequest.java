// Stand-in for the verify server's module request (com.alipay.mobileic.core.model.rpc.MICRpcRequest).
package com.alipay.mobileic.core.model.rpc;

public class MICRpcRequest {
    public String verifyId;
    public String token;
    public String module;
    public String data;
}
