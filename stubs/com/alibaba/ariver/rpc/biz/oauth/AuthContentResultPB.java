// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthContentResultPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of the auth content to show (text, app name and logo, agreements, agent).
package com.alibaba.ariver.rpc.biz.oauth;

import com.alipay.mobile.framework.service.ext.commpb.MapStringString;
import java.util.List;

public class AuthContentResultPB {
    public Boolean success;
    public String errorCode;
    public String errorMsg;
    public String authText;
    public String appName;
    public String appLogoLink;
    public List<AuthAgreementPB> agreements;
    public Boolean isvAgent;
    public String isvAgentDesc;
    public MapStringString extInfo;
}
