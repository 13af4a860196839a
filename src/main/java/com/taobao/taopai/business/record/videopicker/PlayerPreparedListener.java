/*
 * Handles MediaPlayer2 completion callbacks by calling ClipLocalVideoActivity.animateSeekLine with
 * the finished player. When the $ipChange hook is set, ipc$dispatch receives the call instead.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaPlayer2;

public class PlayerPreparedListener implements MediaPlayer2.OnCompletionCallback {
    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public PlayerPreparedListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer2 mp) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;)V", new Object[]{this, mp});
        } else {
            activity.animateSeekLine(mp);
        }
    }
}
