// Stand-in for com.alibaba.ariver.permission.model.AuthProtocol, a class that the first commit uses and holds in no file of its package, written from its callers: one agreement shown with an auth request, its name and the link of its text.
package com.alibaba.ariver.permission.model;

import java.io.Serializable;

public class AuthProtocol implements Serializable {
    private String name;
    private String link;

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
}
