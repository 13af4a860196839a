/*
 * Carries per-layer context through an asynchronous StatusCallback. The layer index, layer count,
 * pipeline and target view are fixed at construction. onResult hands them, with the status and the
 * result cast to an ExternalTexture array, to the worker's initSurface.
 */
package com.taobao.gpuviewx.view.nativeview;

import app.media.ExternalTexture;
import app.media.RenderPipeline;
import app.media.StatusCallback;

public class LayerCallback implements StatusCallback {
    private final int layerIndex;
    private final int layerCount;
    private final RenderPipeline options;
    private final NativeView view;
    private final GPUNativeView.NativeViewImageMedia worker;

    public LayerCallback(GPUNativeView.NativeViewImageMedia worker, int layerIndex, int layerCount, RenderPipeline options, NativeView view) {
        this.worker = worker;
        this.layerIndex = layerIndex;
        this.layerCount = layerCount;
        this.options = options;
        this.view = view;
    }

    @Override
    public void onResult(Object result, StatusCallback.Status status) {
        worker.initSurface(layerIndex, layerCount, options, view, (ExternalTexture[]) result, status);
    }
}
