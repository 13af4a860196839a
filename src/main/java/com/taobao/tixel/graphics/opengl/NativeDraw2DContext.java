/*
 * Owns one native drawing context handle: drawRect draws from a filled parameter buffer while the
 * handle is live, close disposes it and zeroes it, and finalize only reports a leak to the tracker
 * when close was never called.
 */
package com.taobao.tixel.graphics.opengl;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.tracking.AbstractTracker;

import java.nio.ByteBuffer;

public class NativeDraw2DContext extends DrawContext
{
    public static transient volatile IpChange $ipChange;

    private final AbstractTracker tracker;
    /**
     * Nonzero while the native context is alive; after close sets it to 0, drawRect throws
     * NullPointerException.
     */
    private long nativeHandle;

    public NativeDraw2DContext(long handle, AbstractTracker tracker)
    {
        nativeHandle = handle;
        this.tracker = tracker;
    }

    @Override
    public void drawRect(ByteBuffer buffer)
    {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("b.(Ljava/nio/ByteBuffer;)V", new Object[]{this, buffer});
            return;
        }

        checkHandle();
        nDoDrawRect(nativeHandle, buffer);
    }

    @Override
    public void close()
    {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("close.()V", new Object[]{this});
            return;
        }

        // Zeroing after dispose makes repeated close calls harmless, since a second call sees 0
        // and skips nDispose.
        if (0 != nativeHandle) {
            nDispose(nativeHandle);
            nativeHandle = 0;
        }
    }

    @Override
    public void finalize()
    {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }

        // Finalization does not free the native context; it only reports the unclosed instance, so
        // an explicit close is required.
        if (0 != nativeHandle) {
            tracker.reportLeak(this);
        }
    }

    private void checkHandle()
    {
        IpChange change = $ipChange;
        if (null != change) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        if (0 == nativeHandle) {
            throw new NullPointerException();
        }
    }

    /**
     * Has no cases to match, so it throws InstantReloadException for every method name it
     * receives.
     */
    public static Object ipc$super(NativeDraw2DContext context, String s, Object... os) throws InstantReloadException
    {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tixel/graphics/opengl/NativeDraw2DContext"));
    }

    private native static void nDispose(long context);

    private native static void nDoDrawRect(long context, ByteBuffer buffer);
}
