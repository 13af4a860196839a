/*
 * Creates the preview buffers for a RefPool. Each create call makes a new reference-counted frame
 * of the fixed byte length given to the constructor, through CameraCaptureSession2.allocateFrame,
 * and attaches the release callback the pool supplies.
 */
package com.taobao.taopai.camera.v1;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.ref.RefCounted;
import com.taobao.taopai.ref.RefCounted.ReleaseCallback;
import com.taobao.taopai.ref.RefPool;

public class BufferFactory implements RefPool.RefFactory {
    /**
     * Byte length of every buffer made by this factory; CameraCaptureSession2.allocateBuffers
     * computes it from the preview size.
     */
    private final int size;

    public BufferFactory(int size) {
        this.size = size;
    }

    public static transient volatile IpChange $ipChange;
    @Override
    public RefCounted create(ReleaseCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (RefCounted) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/ref/a$a;)Lcom/taobao/taopai/ref/a;", new Object[]{
                    this, callback
            });
        } else {
            return CameraCaptureSession2.allocateFrame(this.size, callback);
        }
    }
}
