// Stand-in for the verify server's product-management RPC answer (com.alipay.mobileic.core.model.rpc.MICProdmngResponse); no server answers here, so none is ever made.
package com.alipay.mobileic.core.model.rpc;

public class MICProdmngResponse {
}
