// Stand-in for the mini-app engine's pool of attached packages (com.alibaba.ariver.resource.content.ResourcePackagePool): the packages an app's pages read from besides its own (its plug-ins'), by app id.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResourcePackagePool {
    private static final ResourcePackagePool INSTANCE = new ResourcePackagePool();
    private final Map<String, ResourcePackage> packages = new ConcurrentHashMap<>();

    public static ResourcePackagePool getInstance() {
        return INSTANCE;
    }

    public void attach(ResourcePackage resourcePackage) {
        packages.put(resourcePackage.appId(), resourcePackage);
    }
}
