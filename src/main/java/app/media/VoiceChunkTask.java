/*
 * Runnable posted by onVoice that hands one chunk to enqueueChunk on the channel's handler thread,
 * where it is copied.
 */
package app.media;

public class VoiceChunkTask implements Runnable {
    private final AudioEncoderChannel channel;
    private final byte[] chunk;

    public VoiceChunkTask(AudioEncoderChannel self, byte[] bytes) {
        channel = self;
        chunk = bytes;
    }

    @Override
    public void run() {
        AudioEncoderChannel.enqueueFor(channel, chunk);
    }
}
