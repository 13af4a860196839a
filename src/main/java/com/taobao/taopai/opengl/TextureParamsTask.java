/*
 * Runnable that carries a TextureSampler to the render thread, where run passes it to
 * RenderPipeline.applyTextureParams.
 */
package com.taobao.taopai.opengl;

public final class TextureParamsTask implements Runnable {
    private final RenderPipeline renderer;
    private final TextureSampler params;

    public TextureParamsTask(RenderPipeline renderer, TextureSampler params) {
        this.renderer = renderer;
        this.params = params;
    }

    @Override
    public void run() {
        this.renderer.applyTextureParams(params);
    }
}
