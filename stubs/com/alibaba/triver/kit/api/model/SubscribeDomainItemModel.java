// Stand-in for the mini-app kit's subscription domain (com.alibaba.triver.kit.api.model.SubscribeDomainItemModel): an app's group of messages to subscribe to (the app's name and logo, the group's name, its items), and whether the user's choice may be kept and is.
package com.alibaba.triver.kit.api.model;

import java.io.Serializable;
import java.util.List;

public class SubscribeDomainItemModel implements Serializable {
    private String appName;
    private String appLogo;
    private String domainName;
    private List<SubscribeResouceItemModel> resourceItems;
    private boolean showKeepSelection;
    private boolean keepSelection;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public void setAppLogo(String appLogo) {
        this.appLogo = appLogo;
    }

    public String getDomainName() {
        return domainName;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public List<SubscribeResouceItemModel> getResourceItems() {
        return resourceItems;
    }

    public void setResourceItems(List<SubscribeResouceItemModel> resourceItems) {
        this.resourceItems = resourceItems;
    }

    public boolean isShowKeepSelection() {
        return showKeepSelection;
    }

    public void setShowKeepSelection(boolean showKeepSelection) {
        this.showKeepSelection = showKeepSelection;
    }

    public boolean isKeepSelection() {
        return keepSelection;
    }

    public void setKeepSelection(boolean keepSelection) {
        this.keepSelection = keepSelection;
    }
}
