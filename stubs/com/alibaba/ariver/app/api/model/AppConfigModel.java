// Stand-in for the mini-app engine's app config (com.alibaba.ariver.app.api.model.AppConfigModel): the pages an app's config lists.
package com.alibaba.ariver.app.api.model;

import java.util.List;

public class AppConfigModel {
    private List<String> pages;

    public List<String> getPages() {
        return pages;
    }

    public void setPages(List<String> pages) {
        this.pages = pages;
    }
}
