/*
 * Callable posted by AudioEncoderChannel.scheduleFeed so that setting the channel's source runs on
 * its handler thread; its future yields null.
 */
package app.media;

import com.taobao.taopai.mediafw.BufferSource;

import java.util.concurrent.Callable;

public class FeedTask implements Callable<Void> {
    private final AudioEncoderChannel channel;
    private final BufferSource source;

    public FeedTask(AudioEncoderChannel self, BufferSource src) {
        channel = self;
        source = src;
    }

    @Override
    public Void call() {
        return AudioEncoderChannel.feedSyncFor(channel, source);
    }
}
