// Stand-in for the verify server's module answer (com.alipay.mobileic.core.model.rpc.MICRpcResponse); no server answers here, so none is made.
package com.alipay.mobileic.core.model.rpc;

public class MICRpcResponse {
    public boolean success;
    public String finishCode;
    public String resultMessage;
}
