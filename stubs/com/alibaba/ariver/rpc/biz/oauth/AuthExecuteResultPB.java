// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthExecuteResultPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of the answer to an execute-auth request (the auth code, the scopes granted and refused).
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import java.util.List;

public class AuthExecuteResultPB {
    public Boolean success;
    public String errorCode;
    public String errorMsg;
    public String appId;
    public String authCode;
    public List<String> successScopes;
    public MapStringString errorScopes;
    public String state;
    public String isvAppId;
    public MapStringString extInfo;
}
