// Stand-in for com.alibaba.ariver.rpc.biz.oauth.AuthAgreementPB, a class that the first commit uses and holds in no file of its package, written from its callers: the RPC form of one agreement shown with an auth (name, link, content).
package com.alibaba.ariver.rpc.biz.oauth;


public class AuthAgreementPB {
    public String name;
    public String link;
    public String content;
}
