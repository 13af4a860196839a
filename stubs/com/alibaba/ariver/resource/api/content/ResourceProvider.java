// Stand-in for com.alibaba.ariver.resource.api.content.ResourceProvider, an interface that the first commit uses and holds in no file of its package, written from its callers: what answers the files of an app's resource context, raw (as the package holds them).
package com.alibaba.ariver.resource.api.content;

import com.alibaba.ariver.engine.api.resources.Resource;

public interface ResourceProvider {
    Resource getRawResource(ResourceQuery query);
}
