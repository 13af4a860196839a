/*
 * Release callback bound to one ExternalImageHost; each release notification is passed, with its
 * resource and count, to ExternalImageHost.handleRecycle.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.ref.RefCounted;

public class RecycleListener implements RefCounted.ReleaseCallback {
    private final ExternalImageHost host;

    public RecycleListener(ExternalImageHost host) {
        this.host = host;
    }

    @Override
    public void onRelease(RefCounted resource, int count) {
        ExternalImageHost.handleRecycle(this.host, resource, count);
    }
}
