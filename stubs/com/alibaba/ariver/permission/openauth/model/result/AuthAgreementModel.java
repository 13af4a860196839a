// Stand-in for com.alibaba.ariver.permission.openauth.model.result.AuthAgreementModel, a class that the first commit uses and holds in no file of its package, written from its callers: the permission layer's model of one agreement shown with an auth.
package com.alibaba.ariver.permission.openauth.model.result;


public class AuthAgreementModel {
    private String name;
    private String link;
    private String content;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
