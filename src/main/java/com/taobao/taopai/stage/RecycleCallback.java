package com.taobao.taopai.stage;

import com.taobao.taopai.ref.Ref;

/**
 * Forwards a ref's release to ExternalImageHost.recycle, which only logs a warning.
 */
public final class RecycleCallback implements Ref.ReleaseCallback {

    private final ExternalImageHost host;

    public RecycleCallback(ExternalImageHost host) {
        this.host = host;
    }

    @Override
    public void onRelease(Ref ref, int status) {
        host.recycle(ref, status);
    }
}
