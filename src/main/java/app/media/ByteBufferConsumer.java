/*
 * Feeds buffers to an AudioCaptureDevice. consume casts the context to a ByteBuffer and returns
 * the count from AudioCaptureDevice.readBufferOf.
 */
package app.media;

import com.taobao.taopai.mediafw.BufferConsumer;

import java.nio.ByteBuffer;

public class ByteBufferConsumer implements BufferConsumer {
    private final AudioCaptureDevice writer;
    public ByteBufferConsumer(AudioCaptureDevice writer) {
        this.writer = writer;
    }
    @Override
    public int consume(Object context) {
        return AudioCaptureDevice.readBufferOf(writer, (ByteBuffer) context);
    }
}
