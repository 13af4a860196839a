// Stand-in for com.alibaba.ariver.resource.api.extension.ResourceInterceptPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: an extension point asked for each resource a page loads, answering a replacement or null to keep it.
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.engine.api.resources.Resource;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourceInterceptPoint extends Extension {
    Resource intercept(Resource resource);
}
