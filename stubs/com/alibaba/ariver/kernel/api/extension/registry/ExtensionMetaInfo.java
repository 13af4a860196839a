// Stand-in for the mini-app kernel's extension entry (com.alibaba.ariver.kernel.api.extension.registry.ExtensionMetaInfo): an extension class (by name), the bundle it comes in and the points (by name) it answers.
package com.alibaba.ariver.kernel.api.extension.registry;

import java.util.List;

public class ExtensionMetaInfo {
    public final String bundleName;
    public final String extensionClass;
    public final List<String> extensionPoints;

    public ExtensionMetaInfo(String bundleName, String extensionClass, List<String> extensionPoints) {
        this.bundleName = bundleName;
        this.extensionClass = extensionClass;
        this.extensionPoints = extensionPoints;
    }
}
