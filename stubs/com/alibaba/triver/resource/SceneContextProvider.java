// Stand-in for the mini-app engine's appx package as the kit keeps it (com.alibaba.triver.resource, under the name its callers import): the framework package in the global pool.
package com.alibaba.triver.resource;

import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.content.AppxResourcePackage;

public class SceneContextProvider extends AppxResourcePackage {
    public SceneContextProvider(ResourceContext context) {
        super(context);
    }
}
