/*
 * Pool factory for fixed-size frame buffers. Each create call asks
 * CameraCaptureSession2.allocateFrame for a buffer of the capacity given at construction and
 * passes along the pool's release callback.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.ref.RefPool;

public final class ByteBufferAllocator implements RefPool.RefFactory {
    public static transient volatile IpChange $ipChange = null;
    private final int bufferSize;

    public ByteBufferAllocator(int capacity) {
        this.bufferSize = capacity;
    }

    @Override
    public RefCounted create(RefCounted.ReleaseCallback callback) {
        // A set $ipChange takes over creation through ipc$dispatch.
        IpChange change = $ipChange;
        return change != null?(RefCounted)change.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a$a;)Lcom/taobao/taopai/ref/a;", new Object[]{this, callback}):CameraCaptureSession2.allocateFrame(this.bufferSize, callback);
    }
}
