// Stand-in for the kaleido GPU render pipeline (com.taobao.android.kaleido.GPiplineManager): it joins a
// source to a target under one render context; no GPU work is done.
package com.taobao.android.kaleido;

public class GPiplineManager {
    private final GRenderContext renderContext = new GRenderContext();
    private GRenderSourceCamera source;
    private GRenderView target;

    public GRenderContext getRenderContext() {
        return renderContext;
    }

    public void setSource(GRenderSourceCamera source) {
        this.source = source;
        source.nativeCreated = true;
    }

    public void setTarget(GRenderView target) {
        this.target = target;
    }
}
