// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthSkipRequestPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of a may-skip-auth request, with the fields of the execute request.
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import java.util.List;

public class AuthSkipRequestPB {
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
