/*
 * Casts each size callback value to Size3<Integer> and passes it to onSizeChanged, which starts
 * drawing at that viewport.
 */
package com.taobao.gpuviewx.view;

import app.core.ResultCallback4;
import app.core.Size3;

public final class RendererSizeListener implements ResultCallback4 {
    private final GLRootViewRenderer renderer;

    public RendererSizeListener(GLRootViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onResult(Object o) {
        renderer.onSizeChanged( (Size3<Integer>)o );
    }
}
