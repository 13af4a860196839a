/*
 * Forwards the engine's destroy callback value, cast to RenderEngine, to onContextChanged, which
 * stops drawing.
 */
package com.taobao.gpuviewx.view;

import app.core.RenderEngine;
import app.core.ResultCallback4;

public final class RendererContextListener implements ResultCallback4 {
    private final GLRootViewRenderer renderer;

    public RendererContextListener(GLRootViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onResult(Object o) {
        renderer.onContextChanged( (RenderEngine)o );
    }
}
