/*
 * Gcanvas image loader plugin that builds its own CanvasImageLoader with cache lookup turned off.
 */
package app.core;

import com.taobao.gcanvas.plugin.ImageLoaderPlugin;

public class CanvasImageLoaderPlugin extends ImageLoaderPlugin {

    private CanvasImageLoader loader;

    public CanvasImageLoaderPlugin() {
        super();
        loader = new CanvasImageLoader();
        loader.setCacheEnabled(false);
    }
}
