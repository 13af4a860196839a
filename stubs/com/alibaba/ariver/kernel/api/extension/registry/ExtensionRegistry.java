// Stand-in for the mini-app kernel's extension registry (com.alibaba.ariver.kernel.api.extension.registry.ExtensionRegistry): keeps each extension class registered for a node type (an app, a page); the kernel, which would make and call them at its points, is not rebuilt.
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.kernel.api.node.Node;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ExtensionRegistry {
    private final Map<Class<? extends Node>, List<Class<? extends Extension>>> extensions = new ConcurrentHashMap<>();

    public synchronized void register(Class<? extends Extension> extension, Class<? extends Node> scope) {
        List<Class<? extends Extension>> list = extensions.get(scope);
        if (list == null) {
            list = new ArrayList<>();
            extensions.put(scope, list);
        }
        if (!list.contains(extension)) {
            list.add(extension);
        }
    }
}
