// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthExecuteRequestPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of an execute-auth request (the app, the scopes asked, the page and the state).
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import java.util.List;

public class AuthExecuteRequestPB {
    public String fromSystem;
    public AuthRequestContextPB authRequestContext;
    public String appId;
    public List<String> scopeNicks;
    public String state;
    public String currentPageUrl;
    public String isvAppId;
    public MapStringString extInfo;
    public MapStringString appExtInfo;
}
