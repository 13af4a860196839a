// Stand-in for com.taobao.gcanvas.plugin.ImageLoaderPlugin, a class that the first commit uses and holds in no file of its package, written from its callers: the canvas engine's plugin base for loading the images a canvas draws; the app's plugin extends it with its own loader.
package com.taobao.gcanvas.plugin;

public class ImageLoaderPlugin {
    public ImageLoaderPlugin() {
    }
}
