// Stand-in for com.alibaba.ariver.app.api.EntryInfo, a class that the first commit uses and holds in no file of its package, written from its callers: what a mini-app's splash shows of it while it starts (title, icon URL, slogan).
package com.alibaba.ariver.app.api;

public class EntryInfo {
    public String title;
    public String iconUrl;
    public String slogan;
}
