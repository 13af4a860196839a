// Stand-in for com.alibaba.ariver.rpc.biz.oauth.H5AuthParamsPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of the parameters of an auth done in a web page.
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;

public class H5AuthParamsPB {
    public String appId;
    public MapStringString params;
}
