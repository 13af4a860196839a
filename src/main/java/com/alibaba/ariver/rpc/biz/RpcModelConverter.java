package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;

/**
 * Converts the gateway JSAPI call's models to and from their RPC form (written from its caller
 * MobilegwInvokeServiceImpl); the field mapping is OauthModelConverter's, so null stays null.
 */
public class RpcModelConverter {

    public static JsApiInvokeRequestPB toJsApiInvokeRequest(JsApiInvokeRequestModel model) {
        return OauthModelConverter.convertJsApiInvokeRequest(model);
    }

    public static JsApiInvokeResultModel toJsApiInvokeResultModel(JsApiInvokeResultPB pb) {
        return OauthModelConverter.convertJsApiInvokeResult(pb);
    }
}
