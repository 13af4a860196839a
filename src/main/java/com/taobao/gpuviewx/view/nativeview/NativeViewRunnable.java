/*
 * When run, registers the worker itself as the frame-available listener on the worker's
 * surfaceTexture, so registration happens on the thread that executes the Runnable.
 */
package com.taobao.gpuviewx.view.nativeview;

public class NativeViewRunnable implements Runnable {
    private final GPUNativeView.NativeViewImageMedia worker;

    public NativeViewRunnable(GPUNativeView.NativeViewImageMedia worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        worker.surfaceTexture.setOnFrameAvailableListener(worker);
    }
}
