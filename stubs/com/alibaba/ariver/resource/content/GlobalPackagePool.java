// Stand-in for the mini-app engine's pool of shared packages (com.alibaba.ariver.resource.content.GlobalPackagePool): the packages every app uses (the appx framework), by app id.
package com.alibaba.ariver.resource.content;

import com.alibaba.ariver.resource.api.content.ResourcePackage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GlobalPackagePool {
    private static final GlobalPackagePool INSTANCE = new GlobalPackagePool();
    private final Map<String, ResourcePackage> packages = new ConcurrentHashMap<>();

    public static GlobalPackagePool getInstance() {
        return INSTANCE;
    }

    public ResourcePackage getPackage(String appId) {
        return packages.get(appId);
    }

    public void add(ResourcePackage resourcePackage) {
        packages.put(resourcePackage.appId(), resourcePackage);
    }
}
