// Stand-in for the kaleido camera source (com.taobao.android.kaleido.GRenderSourceCamera): it takes the
// camera's frames for the pipeline; with no renderer, a pushed frame goes nowhere.
package com.taobao.android.kaleido;

import android.content.Context;

public class GRenderSourceCamera {
    /** What the source tells when it is done with a frame's buffer. */
    public interface BufferCallback {
    }

    final GRenderContext renderContext;
    volatile boolean nativeCreated;

    public GRenderSourceCamera(Context context, GRenderContext renderContext) {
        this.renderContext = renderContext;
    }

    /** Whether the source is set up in a pipeline, so a preview can start. */
    public boolean hasNativeCreated() {
        return nativeCreated;
    }

    public void pushFrame(byte[] data, int rotation, int width, int height, BufferCallback callback) {
    }
}
