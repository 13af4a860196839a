// Stand-in for com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeRequestPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of a gateway JSAPI call (app, method, content, extra params).
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;

public class JsApiInvokeRequestPB {
    public String appId;
    public String method;
    public String bizContent;
    public MapStringString extParams;
}
