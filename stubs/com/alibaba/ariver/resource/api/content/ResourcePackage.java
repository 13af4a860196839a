// Stand-in for the mini-app resource package (com.alibaba.ariver.resource.api.content.ResourcePackage): an installed package of an app, by app id, that answers a file's query.
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourcePackage {
    String appId();

    Resource get(ResourceQuery query);
}
