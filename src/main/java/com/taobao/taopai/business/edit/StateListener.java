/*
 * Forwards state changes of the primary, video, player to EditPlayer, which republishes them and
 * starts or stops the audio player to match.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaPlayer2;

public class StateListener implements MediaPlayer2.OnStateChangedCallback {

    private final EditPlayer owner;

    public StateListener(EditPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(MediaPlayer2 player, int playbackState, int playWhenReady) {
        EditPlayer.notifyStateChanged(owner, player, playbackState, playWhenReady);
    }

}
