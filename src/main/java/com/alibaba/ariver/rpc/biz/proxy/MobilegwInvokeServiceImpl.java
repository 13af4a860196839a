/*
 * Bridges a JS API invoke request to the mobile gateway RPC. The request model is converted to the
 * facade's request type and sent through an RPC proxy obtained from the RVRpcProxy service. The
 * reply is converted back to a JsApiInvokeResultModel.
 */
package com.alibaba.ariver.rpc.biz.proxy;

import android.support.annotation.Keep;

import com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;
import com.alibaba.ariver.rpc.biz.MobilegwInvokeFacade;
import com.alibaba.ariver.rpc.biz.OauthModelConverter;
import com.android.alibaba.ip.runtime.IpChange;

@Keep
public class MobilegwInvokeServiceImpl implements MobilegwInvokeService {
    public static transient volatile IpChange $ipChange;

    @Override
    public JsApiInvokeResultModel jsApiInvoke(JsApiInvokeRequestModel model) {
        IpChange ipChange = $ipChange;
        // When the $ipChange hook is set, the call and its arguments go to it and the gateway call
        // below never runs; the same guard recurs throughout these classes.
        if (ipChange != null) {
            return (JsApiInvokeResultModel) ipChange.ipc$dispatch("jsApiInvoke.(Lcom/alibaba/ariver/permission/openauth/model/request/JsApiInvokeRequestModel;)Lcom/alibaba/ariver/permission/openauth/model/result/JsApiInvokeResultModel;", new Object[]{this, model});
        }
        // A fresh proxy lookup happens on every call; this class caches nothing.
        MobilegwInvokeFacade rpcProxy = RVProxy.get(RVRpcProxy.class).getRpcProxy(MobilegwInvokeFacade.class);
        return OauthModelConverter.convertJsApiInvokeResult(rpcProxy.jsApiInvoke(OauthModelConverter.convertJsApiInvokeRequest(model)));
    }
}
