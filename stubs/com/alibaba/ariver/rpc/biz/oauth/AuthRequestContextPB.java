// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthRequestContextPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of where an auth request comes from (location, terminal, risk info).
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;

public class AuthRequestContextPB {
    public String currentLongitudeAndLatitude;
    public String terminalType;
    public MapStringString ctuExtInfo;
}
