// Stand-in for the mini-app resource context (com.alibaba.ariver.resource.api.ResourceContext): what a package is loaded for; the engine's loader is not rebuilt, so it holds nothing.
package com.alibaba.ariver.resource.api;

public class ResourceContext {
}
