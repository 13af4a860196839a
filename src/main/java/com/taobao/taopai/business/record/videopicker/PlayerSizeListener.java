/*
 * Passes MediaPlayer2 state transitions to ClipLocalVideoActivity.onPlayerStateChanged unchanged,
 * keeping the order player, new state, old state. When the static $ipChange hook is set, the call
 * goes to ipc$dispatch instead, with both states boxed as Integers.
 */
package com.taobao.taopai.business.record.videopicker;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaPlayer2;

public class PlayerSizeListener implements MediaPlayer2.OnStateChangedCallback {


    public static transient volatile IpChange $ipChange;
    private final ClipLocalVideoActivity activity;

    public PlayerSizeListener(ClipLocalVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateChanged(MediaPlayer2 mp, int newState, int oldState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/MediaPlayer2;II)V", new Object[]{this, mp, new Integer(newState), new Integer(oldState)});
        } else {
            activity.onPlayerStateChanged(mp, newState, oldState);
        }
    }
}
