package tb;

import com.taobao.homeai.totalk.audio.AudioEngine;

import java.util.List;

/**
 * Follows who speaks in a chat room: the users in its voice channel, from start until stop.
 */
public class SpeakerListManager {

    /** Told the speakers each time they change. */
    public interface SpeakerListListener {
        void onSpeakersChanged(List<Long> speakersList);
    }

    private final AudioEngine engine;
    private SpeakerListListener listener;

    public SpeakerListManager(AudioEngine engine) {
        this.engine = engine;
    }

    public void setListener(SpeakerListListener listener) {
        this.listener = listener;
    }

    public void start() {
        engine.setChannelUsersListener(new AudioEngine.ChannelUsersListener() {
            @Override
            public void onChannelUsersChanged(List<Long> users) {
                if (listener != null) {
                    listener.onSpeakersChanged(users);
                }
            }
        });
    }

    public void stop() {
        engine.setChannelUsersListener(null);
    }
}
