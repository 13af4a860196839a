/*
 * Passes a reference-counted object's release notice and status to ExternalImageHost.handleRecycle
 * for the host given at construction.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.ref.RefCounted;

public final class RecycleCallback implements RefCounted.ReleaseCallback {

    private final ExternalImageHost host;

    public RecycleCallback(ExternalImageHost host) {
        this.host = host;
    }

    @Override
    public void onRelease(RefCounted ref, int status) {
        ExternalImageHost.handleRecycle(host, ref, status);
    }
}
