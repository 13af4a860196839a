// Stand-in for the mini-app resource query (com.alibaba.ariver.resource.api.content.ResourceQuery): the URL of a file asked of a package, whether a fallback (online) copy may answer, and whether a URL without host gets the app's host.
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
    public final String url;

    private boolean canUseFallback;
    private boolean needAutoCompleteHost;

    public ResourceQuery(String url) {
        this.url = url;
    }

    public static ResourceQuery asUrl(String url) {
        return new ResourceQuery(url);
    }

    public ResourceQuery setCanUseFallback(boolean canUseFallback) {
        this.canUseFallback = canUseFallback;
        return this;
    }

    public ResourceQuery setNeedAutoCompleteHost() {
        this.needAutoCompleteHost = true;
        return this;
    }

    public boolean isCanUseFallback() {
        return canUseFallback;
    }

    public boolean isNeedAutoCompleteHost() {
        return needAutoCompleteHost;
    }
}
