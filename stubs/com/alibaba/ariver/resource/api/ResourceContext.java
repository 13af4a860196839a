// Stand-in for the mini-app resource context (com.alibaba.ariver.resource.api.ResourceContext): what a package is loaded for; the engine's loader is not rebuilt, so it holds no package unless its owner sets the provider that answers its files.
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.content.ResourceProvider;

public class ResourceContext {
    private ResourceProvider contentProvider;

    public ResourceProvider getContentProvider() {
        return contentProvider;
    }

    public void setContentProvider(ResourceProvider contentProvider) {
        this.contentProvider = contentProvider;
    }
}
