package com.taobao.avplayer;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

/**
 * The player's video: its view, playing the context's video on the context's page.
 */
public class DWVideoViewController {
    private final DWContext context;
    private final TaoLiveVideoView player;

    public DWVideoViewController(DWContext context, boolean loop) {
        this.context = context;
        this.player = new TaoLiveVideoView(context.getActivity());
        player.setLooping(loop);
    }

    public TaoLiveVideoView getPlayer() {
        return player;
    }

    /** Where the video is now, in milliseconds. */
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public void play() {
        player.start();
    }

    public void pause() {
        player.pause();
    }
}
