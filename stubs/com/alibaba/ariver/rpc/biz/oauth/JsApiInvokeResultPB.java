// Stand-in for com.alibaba.ariver.rpc.biz.oauth.JsApiInvokeResultPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of a gateway JSAPI call's answer.
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;

public class JsApiInvokeResultPB {
    public String response;
    public MapStringString extInfo;
}
