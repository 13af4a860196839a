/*
 * Adapts AudioEncoderChannel.fillBuffer to the BufferConsumer callback, casting each buffer to
 * ByteBuffer; any other type throws ClassCastException.
 */
package app.media;

import com.taobao.taopai.mediafw.BufferConsumer;

import java.nio.ByteBuffer;

public class FeedReader implements BufferConsumer {
    private final AudioEncoderChannel channel;

    public FeedReader(AudioEncoderChannel self) {
        channel = self;
    }

    @Override
    public int consume(Object buf) {
        return AudioEncoderChannel.fillBufferFor(channel, (ByteBuffer) buf);
    }
}
