/*
 * Exposes a codec's input surface and its input and output buffers, each addressed by slot index.
 */
package com.taobao.taopai.mediafw;

import android.view.Surface;

import java.nio.ByteBuffer;

public interface CodecPort {
    Surface getSurface();

    ByteBuffer getInputBuffer(int slotIndex);

    void queueInputBuffer(int slotIndex, long timestampUs);

    void flush();

    ByteBuffer getOutputBuffer(int slotIndex);

    void releaseOutputBuffer(int slotIndex);
}
