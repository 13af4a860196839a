/*
 * Wraps a native 2D drawing context created from an AssetManager and drives it with a direct byte
 * buffer filled by the static write helpers. The helpers write at fixed byte offsets in one
 * 316-byte block, which drawImage or drawRect then passes with the handle to native code. A caller
 * constructs the context, may call configure, fills the buffer and draws, then calls close. After
 * close the handle is 0 and a second close does nothing.
 */
package com.taobao.taopai.opengl;

import android.content.res.AssetManager;
import android.support.annotation.NonNull;

import com.taobao.tixel.graphics.opengl.DrawContext;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@Deprecated
public final
class Draw2DContext extends DrawContext {
    /**
     * Native context handle from nInitialize; set to 0 once disposed.
     */
    private long handle;

    public
    Draw2DContext(@NonNull AssetManager assetManager) {
        if (assetManager == null) { throw new NullPointerException(); }

        this.handle = nInitialize(assetManager);
    }

    @Override
    public
    void close() {
        // The zero check keeps nDispose from being called twice on the same handle.
        if (0L != handle) {
            nDispose(handle);
            handle = 0L;
        }
    }

    @Override
    public
    void configure(int idx, int num, int hrz) {
        nSetOutputLayout(handle, idx, num, hrz);
    }

    public
    void drawImage(ByteBuffer buffer) {
        nDrawImage(handle, buffer);
    }

    @Override
    public
    void drawRect(ByteBuffer buffer) {
        // Rectangles take the same vertex-buffer path as images.
        drawImage(buffer);
    }

    private native static
    long nInitialize(AssetManager assetManager);

    private native static
    void nSetOutputLayout(long context, int idx, int num, int hrz);

    private native static
    void nDrawImage(long context, ByteBuffer vertices);

    private native static
    void nDispose(long context);

    /* layout: corners at 0, bounds at 16, header at 32, 68-byte entries from 44 */
    public static
    ByteBuffer allocateBuffer() {
        // 316 bytes is 44 header bytes plus four 68-byte entries (44 + 4 × 68), so valid entry
        // indexes are 0 to 3.
        ByteBuffer buffer = ByteBuffer.allocateDirect(316);
        // Native byte order lets native code read the ints and floats without swapping bytes.
        buffer.order(ByteOrder.nativeOrder());
        return buffer;
    }

    public static
    void writeEntry(ByteBuffer buffer, int idx, int segments, float[] fenceWorldCoordinates) {
        ((Buffer) buffer).position(44 + idx * 68);
        // Entry idx starts at 44 + idx × 68, so idx 2 starts at byte 180. An entry holds a 4-byte
        // segment count and room for 16 floats, so the coordinate array should hold at most 16
        // values.
        buffer.putInt(segments);
        for (float v : fenceWorldCoordinates) {
            buffer.putFloat(v);
        }
    }

    public static
    void writeHeader(ByteBuffer buffer, int idx, int select, int total) {
        ((Buffer) buffer).position(32);
        // Three ints fill bytes 32 to 43, right before the first entry.
        buffer.putInt(idx);
        buffer.putInt(select);
        buffer.putInt(total);
    }

    public static
    void writeBounds(ByteBuffer buffer, float a, float b, float c, float d) {
        ((Buffer) buffer).position(16);

        // Four floats fill bytes 16 to 31.
        buffer.putFloat(a);
        buffer.putFloat(b);
        buffer.putFloat(c);
        buffer.putFloat(d);
    }

    public static
    void writeCorners(ByteBuffer buffer, float tlx, float tly, float brx, float bry) {
        ((Buffer) buffer).position(0);

        // Four floats fill bytes 0 to 15.
        buffer.putFloat(tlx);
        buffer.putFloat(tly);
        buffer.putFloat(brx);
        buffer.putFloat(bry);
    }
}
