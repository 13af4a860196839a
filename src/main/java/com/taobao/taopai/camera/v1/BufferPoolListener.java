/*
 * Sends a RefPool's availability notice back to the capture session that owns the pool.
 * onAvailable passes the session and the pool to CameraCaptureSession2.forwardBufferPool, which
 * calls the session's private onAvailable handler.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.RefPool;

public class BufferPoolListener implements RefPool.PoolListener {
    private final CameraCaptureSession2 session;

    public BufferPoolListener(CameraCaptureSession2 session) {
        this.session = session;
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public void onAvailable(RefPool refPool) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/b;)V", new Object[]{this, refPool});
        } else {
            CameraCaptureSession2.forwardBufferPool(this.session, refPool);
        }
    }
}
