// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthSkipResultPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of the answer to a may-skip-auth request (skip or not, the auth content to show, or the execute result).
package com.alibaba.ariver.rpc.biz.oauth;


public class AuthSkipResultPB {
    public Boolean success;
    public String errorCode;
    public String errorMsg;
    public Boolean canSkipAuth;
    public AuthExecuteResultPB authExecuteResult;
    public AuthContentResultPB authContentResult;
    public String showType;
    public H5AuthParamsPB h5AuthParams;
}
