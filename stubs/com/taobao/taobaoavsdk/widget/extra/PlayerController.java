// Stand-in for the AV SDK's player controls (com.taobao.taobaoavsdk.widget.extra.PlayerController): the platform MediaController over the video view, telling the play position (a_2) and the full-screen toggles (c).
package com.taobao.taobaoavsdk.widget.extra;

import android.content.Context;
import android.widget.MediaController;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

public class PlayerController {
    private final Context context;
    private final TaoLiveVideoView videoView;
    private MediaController controls;
    private a_2 progressListener;
    private c toggleListener;

    public PlayerController(Context context, TaoLiveVideoView videoView) {
        this.context = context;
        this.videoView = videoView;
    }

    /** Uses the default controls (play/pause and the progress bar). */
    public void setDefaultControllerHolder() {
        controls = new MediaController(context);
        controls.setAnchorView(videoView);
    }

    public void setPlayProgressListener(a_2 listener) {
        this.progressListener = listener;
    }

    public void setToggleScreenListener(c listener) {
        this.toggleListener = listener;
    }

    public void showController() {
        if (controls != null) {
            controls.show();
        }
    }

    /** Tells the progress listener where playback is. */
    public void refreshController() {
        if (progressListener != null) {
            progressListener.a(videoView.getCurrentPosition());
        }
    }

    public void hideController() {
        if (controls != null) {
            controls.hide();
        }
    }

    /** Told the play position in milliseconds. */
    public interface a_2 {
        void a(int position);
    }

    /** Told when the player goes full screen (a) and back (b). */
    public interface c {
        boolean a();

        boolean b();
    }
}
