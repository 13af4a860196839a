package tb;

import android.content.Context;

import com.taobao.homeai.collaboration.domain.base.BaseResult;
import com.taobao.homeai.collaboration.domain.rtc.model.RtcCallback;

/**
 * The collaboration room's voice channel (written from CollaborationService's calls). The voice
 * engine is a device: there is none here, so creating or joining a channel answers an error and
 * nothing is ever joined (leave and ensureRtc have nothing to do; the mute setting is kept).
 */
public class RtcChannelManager {
    public static final String ERROR_NO_ENGINE = "RTC_ENGINE_UNAVAILABLE";
    private final Context context;
    private boolean muted;

    public RtcChannelManager(Context context) {
        this.context = context;
    }

    /** A new channel named after the room. */
    public void createChannel(String name, RtcCallback callback) {
        noEngine(callback);
    }

    public void joinChannel(String channelId, RtcCallback callback) {
        noEngine(callback);
    }

    private void noEngine(RtcCallback callback) {
        if (callback != null) {
            callback.onJoinChannelError(new BaseResult(false, ERROR_NO_ENGINE, "no voice engine on this device"));
        }
    }

    /** Rejoins the channel if the engine dropped it; none is joined here. */
    public void ensureRtc() {
    }

    public void leave() {
    }

    public void mute(boolean muted) {
        this.muted = muted;
    }

}
