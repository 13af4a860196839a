// Stand-in for the mini-app resource context (com.alibaba.ariver.resource.api.ResourceContext): what a package is loaded for; the engine's loader is not rebuilt, so it holds nothing: no provider answers its files (null).
package com.alibaba.ariver.resource.api;

import com.alibaba.ariver.resource.api.content.ResourceProvider;

public class ResourceContext {
    public ResourceProvider getContentProvider() {
        return null;
    }

    /** Adds a package (a plug-in's, by its id) to those the app reads from; with no loader here, nothing reads it. */
    public void attachResourcePackage(String appId) {
    }
}
