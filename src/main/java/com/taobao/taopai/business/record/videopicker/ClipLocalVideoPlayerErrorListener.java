/*
 * Adapts MediaPlayer2's error callback to the activity, passing the player, the what and extra
 * codes, and the cause unchanged to ClipLocalVideoActivity.onPlayerError.
 */
package com.taobao.taopai.business.record.videopicker;

import com.taobao.taopai.media.MediaPlayer2;

public class ClipLocalVideoPlayerErrorListener implements MediaPlayer2.OnErrorCallback {

    private final ClipLocalVideoActivity activity;

    public ClipLocalVideoPlayerErrorListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(MediaPlayer2 player, int what, int extra, Throwable cause) {
        this.activity.onPlayerError(player, what, extra, cause);
    }


}
