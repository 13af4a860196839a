// Stand-in for the mini-app kit's page context (com.alibaba.triver.kit.api.AppContext2, under its short name a in the engine): the mini-app it belongs to, its url, whether it is the app's home page, and its reload. It is the page context the app's own kit types name app.media.AppContext2 (short name tb.aux), which the feedback proxy takes.
package com.alibaba.triver.kit.api;

public interface AppContext2 extends app.media.AppContext2 {

    AppContext getApp();

    String getPageUrl();

    boolean isHomePage();

    void reload();
}
