// Stand-in for com.alibaba.ariver.engine.api.extensions.resources.model.ResourceLoadContext, a class that the first commit uses and holds in no file of its package, written from its callers: what a resource load asks for (its URL and whether a fallback copy may answer, by default yes), made by a builder.
package com.alibaba.ariver.engine.api.extensions.resources.model;

public class ResourceLoadContext {
    public String originUrl;
    public boolean canUseFallback = true;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final ResourceLoadContext context = new ResourceLoadContext();

        public Builder originUrl(String originUrl) {
            context.originUrl = originUrl;
            return this;
        }

        public ResourceLoadContext build() {
            return context;
        }
    }
}
