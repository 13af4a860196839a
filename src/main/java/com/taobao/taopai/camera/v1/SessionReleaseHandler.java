/*
 * Pool listener for a capture session. When the RefPool reports an available entry, it hands that
 * pool and the session captured at construction to CameraCaptureSession2.forwardBufferPool.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.RefPool;

public final class SessionReleaseHandler implements RefPool.PoolListener {
    public static transient volatile IpChange $ipChange = null;
    private final CameraCaptureSession2 session;

    public SessionReleaseHandler(CameraCaptureSession2 session) {
        this.session = session;
    }

    @Override
    public void onAvailable(RefPool pool) {
        // If $ipChange is set, its ipc$dispatch handles the event instead.
        IpChange change = $ipChange;
        if(change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/ref/b;)V", new Object[]{this, pool});
        } else {
            CameraCaptureSession2.forwardBufferPool(this.session, pool);
        }
    }
}
