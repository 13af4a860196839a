// Stand-in for the mini-app kit's page context (com.alibaba.triver.kit.api.AppContext2, under its short name a in the engine): the mini-app it belongs to (its app context, which the title bars also call its page context), the app's descriptor, its url, its title-bar config (also its window info), whether it is the app's home page, its first page, a child page, a tab page, a mini-app's page, embedded in a Weex page or of a fixed title, and its reload. It is the page context the app's own kit types name app.media.AppContext2 (short name tb.aux), which the feedback proxy takes.
package com.alibaba.triver.kit.api;

import com.alibaba.triver.kit.api.model.PageConfig;

public interface AppContext2 extends app.media.AppContext2 {

    AppContext getApp();

    String getPageUrl();

    boolean isHomePage();

    void reload();

    AppDescriptor getDescriptor();

    /** The page's title-bar config, or null. */
    PageConfig getPageConfig();

    boolean isFirstPage();

    boolean hasParent();

    boolean isTabMode();

    boolean isMiniApp();

    boolean isTitleFixed();

    void setEmbedded(boolean embedded);

    default AppContext getPageContext() {
        return getApp();
    }

    default String getUrl() {
        return getPageUrl();
    }

    default PageConfig getConfig() {
        return getPageConfig();
    }

    default PageConfig getWindowInfo() {
        return getPageConfig();
    }
}
