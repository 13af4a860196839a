package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.Ref;
import com.taobao.taopai.ref.RefPool;

/**
 * Pool factory whose buffers all share the capacity fixed at construction. Each one is a new heap
 * ByteBuffer wrapped with the pool's release callback.
 */
public final class ByteBufferAllocator implements RefPool.RefFactory {
    public static transient volatile IpChange $ipChange = null;
    private final int bufferSize;

    public ByteBufferAllocator(int capacity) {
        this.bufferSize = capacity;
    }

    @Override
    public Ref create(Ref.ReleaseCallback callback) {
        IpChange change = $ipChange;
        return change != null?(Ref)change.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a$a;)Lcom/taobao/taopai/ref/a;", new Object[]{this, callback}):(Ref)CameraCaptureSession2.createFrame(this.bufferSize, callback);
    }
}
