package com.taobao.taopai.mediafw;

import android.view.Surface;

import java.nio.ByteBuffer;

/**
 * The client a codec node drives its MediaCodec through: commands go to its handler thread, and
 * buffers are reached by slot index.
 */
public interface CodecBridge {
    void postEmptyMessage(int what);

    Surface startWithSurface();

    void unrealize();

    ByteBuffer getInputBuffer(int index);

    ByteBuffer getOutputBuffer(int index);

    void releaseOutput(int index, long timestamp);

    void release();
}
