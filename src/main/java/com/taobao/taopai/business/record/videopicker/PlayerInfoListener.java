/*
 * Forwards MediaPlayer2 progress callbacks, with the player and its progress value, to
 * ClipLocalVideoActivity.onPlayerProgress. When the static $ipChange hook is set, the call goes to
 * ipc$dispatch instead, with the int boxed.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaPlayer2;

public class PlayerInfoListener implements MediaPlayer2.OnProgressCallback {

    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public PlayerInfoListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(MediaPlayer2 mp, int progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;I)V", new Object[]{this, mp, new Integer(progress)});
        } else {
            activity.onPlayerProgress(mp, progress);
        }
    }
}
