package app.media;

/**
 * Told of each message that reaches an EventChannel.
 */
public interface ChannelCallback {

    void onMessage(String channel, Object message);
}
