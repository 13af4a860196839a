package com.alibaba.triver.kit.zcache.resource;

import com.alibaba.ariver.resource.api.proxy.RVResourceManager;

/**
 * A package manager that hands what it cannot serve to a fallback manager.
 */
public interface RVResourceExtManager extends RVResourceManager {
    void setRVResourceManager(RVResourceManager resourceManager);
}
