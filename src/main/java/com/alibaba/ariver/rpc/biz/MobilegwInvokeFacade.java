package com.alibaba.ariver.rpc.biz;

import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB;
import com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB;
import com.alipay.mobile.framework.service.annotation.SignCheck;
import com.alipay.mobile.framework.service.ext.annotation.CheckLogin;

/**
 * The mobile gateway's JSAPI call (written from its caller MobilegwInvokeServiceImpl, which has the
 * kernel's RPC proxy make it): a JSAPI call's request sent, its result returned. Like OauthRpcService,
 * the call is signed and needs a signed-in user.
 */
public interface MobilegwInvokeFacade {

    @SignCheck
    @CheckLogin
    JsApiInvokeResultPB jsApiInvoke(JsApiInvokeRequestPB request);
}
