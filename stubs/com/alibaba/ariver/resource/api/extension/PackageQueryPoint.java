// Stand-in for com.alibaba.ariver.resource.api.extension.PackageQueryPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point that makes an installed plug-in's package for an app's resource context (the engine's own package maker is not rebuilt, so with no extension registered there is none).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;
import com.alibaba.ariver.resource.api.ResourceContext;
import com.alibaba.ariver.resource.api.content.ResourcePackage;
import com.alibaba.ariver.resource.api.models.PluginModel;

public interface PackageQueryPoint extends Extension {
    ResourcePackage createPluginPackage(PluginModel pluginModel, ResourceContext resourceContext);
}
