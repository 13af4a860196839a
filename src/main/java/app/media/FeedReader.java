package app.media;

import com.taobao.taopai.mediafw.BufferReader;

import java.nio.ByteBuffer;

public class FeedReader implements BufferReader {
    private final AudioEncoderChannel channel;

    public FeedReader(AudioEncoderChannel self) {
        channel = self;
    }

    /**
     * buf must be a ByteBuffer; anything else throws ClassCastException.
     */
    @Override
    public int read(Object buf) {
        return AudioEncoderChannel.fillBufferFor(channel, (ByteBuffer) buf);
    }
}
