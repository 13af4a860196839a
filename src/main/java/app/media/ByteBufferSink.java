/*
 * Takes ByteBuffer data from a BufferSource, either by attaching the source or by submitting it
 * for a Future that completes with no value.
 */
package app.media;

import android.support.annotation.NonNull;

import com.taobao.taopai.mediafw.BufferSource;

import java.nio.ByteBuffer;
import java.util.concurrent.Future;

public interface ByteBufferSink {
    /**
     * attach and submit both require a non-null BufferSource.
     */
    void attach(@NonNull BufferSource<ByteBuffer> tSink);

    Future<Void> submit(@NonNull BufferSource<ByteBuffer> bufferSink);

    boolean isReady();
}
