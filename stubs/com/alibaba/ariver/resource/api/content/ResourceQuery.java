// Stand-in for the mini-app resource query (com.alibaba.ariver.resource.api.content.ResourceQuery): the URL of a file asked of a package; its fallback and host switches are taken and kept nowhere (no loader reads them).
package com.alibaba.ariver.resource.api.content;

public class ResourceQuery {
    public final String url;

    public ResourceQuery(String url) {
        this.url = url;
    }

    public static ResourceQuery asUrl(String url) {
        return new ResourceQuery(url);
    }

    public ResourceQuery setCanUseFallback(boolean canUseFallback) {
        return this;
    }

    public ResourceQuery setNeedAutoCompleteHost() {
        return this;
    }
}
