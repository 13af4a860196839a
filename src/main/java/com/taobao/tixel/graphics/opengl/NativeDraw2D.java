/*
 * Java front end for a native 2D drawing engine. The constructor obtains a native instance for a
 * version and queries the required parameter buffer size. The setters fill a caller-supplied
 * direct ByteBuffer with output layout, source and target rectangles, and image layout or texture,
 * after checkBuffer rejects null or undersized buffers. createContext builds a NativeDraw2DContext
 * from a factory-made buffer, and that context draws from a filled parameter buffer. Each method
 * except the constructor forwards to $ipChange when it is set and returns without running its own
 * body.
 */
package com.taobao.tixel.graphics.opengl;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.retrovk.opengl.ShaderCapability;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.tixel.graphics.color.ColorInfo;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.util.concurrent.Callable;

public class NativeDraw2D
    implements DrawEngine
{
    public static transient volatile IpChange $ipChange;

    /**
     * Handle from nGetInstance; the constructor guarantees it is nonzero, and every native call in
     * this class passes it.
     */
    private final long nativeInstance;
    private final AbstractTracker tracker;
    private final Callable<ByteBuffer> bufferFactory;
    private final int shaderCapability;
    /**
     * Minimum capacity, queried once from the native instance with info type 2, that checkBuffer
     * demands of every parameter buffer.
     */
    private final int bufferSize;

    @Override
    public DrawContext getContext() {
        IpChange change = $ipChange;
        if (null != change) {
            return (DrawContext)change.ipc$dispatch("c.()Lcom/taobao/tixel/graphics/opengl/b;", new Object[]{this});
        }

        return createContext();
    }

    public NativeDraw2D(@NonNull Callable<ByteBuffer> bufferFactory,
                        int version,
                        @ShaderCapability int shaderCapability,
                        @NonNull AbstractTracker tracker)
    {
        if (null == bufferFactory) {
            throw new NullPointerException();
        }

        nativeInstance = nGetInstance(version);

        // A zero handle is treated as an unsupported version and rejected as an illegal argument.
        if (0 == nativeInstance) {
            throw new IllegalArgumentException();
        }

        this.tracker = tracker;
        this.bufferFactory = bufferFactory;
        this.shaderCapability = shaderCapability;

        bufferSize = nQueryInteger(nativeInstance, 2);
    }

    /**
     * Allocates a direct buffer, sliced so that its start address has the alignment
     * required by the native instance.
     */
    @Override
    public ByteBuffer allocateAlignedBuffer() {
        IpChange change = $ipChange;
        if (null != change) {
            return (ByteBuffer)change.ipc$dispatch("a.()Ljava/nio/ByteBuffer;", new Object[]{this});
        }

        // Over-allocating by alignedBytes - 1 bytes guarantees an aligned start exists with at
        // least bufferSize bytes after it.
        final int alignedBytes = nQueryInteger(nativeInstance, 3);
        final ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize + alignedBytes - 1);
        long startAddress = nGetDirectBufferAddress(buffer);
        long end = startAddress + alignedBytes - 1;
        // Rounds the start up with a mask, which is correct only when alignedBytes is a power of
        // two; with alignment 16 and start 0x1003, end is 0x1012, masked to 0x1010, giving offset
        // 13, and the slice keeps bufferSize + 2 bytes.
        end = (end & ~(alignedBytes - 1)) - startAddress;//offset to the next aligned address
        // An already aligned start gives offset 0, and the whole buffer is returned unsliced.
        if (end > 0) {
            buffer.position((int)end);
            return buffer.slice();
        }
        return buffer;
    }

    public NativeDraw2DContext createContext() {
        IpChange change = $ipChange;
        if (null != change) {
            return (NativeDraw2DContext)change.ipc$dispatch("b.()Lcom/taobao/tixel/graphics/opengl/NativeDraw2DContext;", new Object[]{this});
        }

        final ByteBuffer buffer;

        // Factory failures are logged to the tracker and yield null instead of propagating, so
        // callers must handle a null context.
        try {
            buffer = bufferFactory.call();
        } catch (Exception e) {
            tracker.logException(e);

            return null;
        }

        if (null == buffer) {
            throw new NullPointerException();
        }

        long handle = nCreateContext(nativeInstance, buffer, shaderCapability);

        // A zero handle from native context creation is reported as OutOfMemoryError.
        if (0 == handle) {
            throw new OutOfMemoryError();
        }

        // The new context takes ownership of the native handle and disposes it on close.
        return new NativeDraw2DContext(handle, tracker);
    }

    @Override
    public void setOutputLayout(ByteBuffer buffer, int width, int height, int rowStride, ColorInfo colorInfo) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;IIILcom/taobao/tixel/graphics/color/a;)V", new Object[]{this, buffer, new Integer(width), new Integer(height), new Integer(rowStride), colorInfo});
            return;
        }

        checkBuffer(buffer);

        // A null colorInfo falls back to color model 2 with limited range; otherwise only
        // fullRange == 1 selects full range.
        final int colorModel;
        final boolean isFull;
        if (null != colorInfo) {
            colorModel = colorInfo.colorModel;
            isFull = (1 == colorInfo.fullRange);
        } else {
            colorModel = 2;
            isFull = false;
        }
        nSetOutputLayout(nativeInstance, buffer, width, height, rowStride, isFull, colorModel);
    }

    @Override
    public void setSourceRect(ByteBuffer buffer, float left, float top, float right, float bottom) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;FFFF)V", new Object[]{this, buffer, new Float(left), new Float(top), new Float(right), new Float(bottom)});
            return;
        }

        checkBuffer(buffer);

        // Rect type 2 marks the source rectangle; setTargetRect sends the same values with type 1.
        nSetRectF(nativeInstance, buffer, 2, left, top, right, bottom);
    }

    @Override
    public void setTargetRect(ByteBuffer buffer, float left, float top, float right, float bottom) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("b.(Ljava/nio/ByteBuffer;FFFF)V", new Object[]{this, buffer, new Float(left), new Float(top), new Float(right), new Float(bottom)});
            return;
        }

        checkBuffer(buffer);

        nSetRectF(nativeInstance, buffer, 1, left, top, right, bottom);
    }

    @Override
    public void setImageLayout(ByteBuffer buffer, int imageType, int width, int height, int rowStride, ColorInfo colorInfo) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;IIIILcom/taobao/tixel/graphics/color/a;)V", new Object[]{this, buffer, new Integer(imageType), new Integer(width), new Integer(height), new Integer(rowStride), colorInfo});
            return;
        }

        checkBuffer(buffer);

        final int colorModel;
        final boolean isFull;

        // Same defaulting as setOutputLayout: color model 2 and limited range when colorInfo is
        // null.
        if (null != colorInfo) {
            colorModel = colorInfo.colorModel;
            isFull = (1 == colorInfo.fullRange);
        } else {
            colorModel = 2;
            isFull = false;
        }

        nSetImageLayout(nativeInstance, buffer, imageType, width, height, rowStride, isFull, colorModel);
    }

    @Override
    public void setImageTexture(ByteBuffer buffer, int textureId, int textureType, float[] textureCoordMatrix) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;II[F)V", new Object[]{this, buffer, new Integer(textureId), new Integer(textureType), textureCoordMatrix});
            return;
        }

        checkBuffer(buffer);

        nSetImageTexture(nativeInstance, buffer, textureId, textureType, textureCoordMatrix);
    }

    private void checkBuffer(ByteBuffer buffer) {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.(Ljava/nio/ByteBuffer;)V", new Object[]{this, buffer});
            return;
        }

        if (null == buffer) {
            throw new NullPointerException();
        }

        // Capacity, not remaining bytes, is compared, so position and limit do not matter; a slice
        // from allocateAlignedBuffer passes when alignedBytes is a power of two, since it keeps at
        // least bufferSize bytes.
        if (buffer.capacity() < bufferSize) {
            throw new BufferOverflowException();
        }
    }

    private native static long nCreateContext(long context, ByteBuffer buffer, @ShaderCapability int shaderCapability);

    /**
     * Returns the native start address of a direct buffer, which allocateAlignedBuffer uses to
     * compute the offset to the next aligned address.
     */
    private native static long nGetDirectBufferAddress(ByteBuffer buffer);

    private native static long nGetInstance(int version);

    /**
     *
     * @param infoType
     *     2: size of the draw buffer,
     *     3: required alignment of the draw buffer.
     *
     * @return Info about the instance.
     */
    private native static int nQueryInteger(long context, int infoType);

    private static native void nSetOutputLayout(long instance, ByteBuffer buffer, int width, int height, int rowStride, boolean isFull, int colorModel);

    private static native int nSetRectF(long instance, ByteBuffer buffer, int rectType, float left, float top, float right, float bottom);

    private static native void nSetImageLayout(long instance, ByteBuffer buffer, int imageType, int width, int height, int rowStride, boolean isFull, int colorModel);

    private static native void nSetImageTexture(long instance, ByteBuffer buffer, int textureId, int textureType, float[] textureCoordMatrix);

    /**
     * The only version constant defined here; the constructor passes it to nGetInstance.
     */
    public static final int VERSION_1 = 1;
}
