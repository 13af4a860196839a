// Stand-in for com.alibaba.ariver.common.service.rpc.api.MobilegwInvokeService, an interface that the first commit uses and holds in no file of its package, written from its callers: the mobile gateway's JSAPI call service.
package com.alibaba.ariver.common.service.rpc.api;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.ariver.permission.openauth.model.request.JsApiInvokeRequestModel;
import com.alibaba.ariver.permission.openauth.model.result.JsApiInvokeResultModel;

public interface MobilegwInvokeService extends Proxiable {
    JsApiInvokeResultModel jsApiInvoke(JsApiInvokeRequestModel model);
}
