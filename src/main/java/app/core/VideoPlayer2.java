/*
 * Contract for a video player that takes a PlayerConfig, exposes its view, plays, mutes and
 * releases, and reports preparation, completion and size changes to a listener.
 */
package app.core;

import android.content.Context;
import android.view.View;

public interface VideoPlayer2 {
    View getPlayView();

    void initConfig(Context context, PlayerConfig playerConfig);

    void release();

    void setListener(PlayerListener listener);

    void setMuted(boolean isMuted);

    void setVideoPath(String videoPath);

    void start();

    public interface PlayerListener {
        void onCompletion();

        void onPrepared();

        void onVideoSizeChanged(int width, int height);
    }
}
