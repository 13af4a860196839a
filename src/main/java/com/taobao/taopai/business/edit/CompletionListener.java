/*
 * Forwards the primary player's completion event to its owning EditPlayer through a static hook,
 * so the owner's handler can stay private.
 */
package com.taobao.taopai.business.edit;

import com.taobao.taopai.media.MediaPlayer2;

public class CompletionListener implements MediaPlayer2.OnCompletionCallback {

    private final EditPlayer owner;

    public CompletionListener(EditPlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onCompletion(MediaPlayer2 player) {
        EditPlayer.notifyCompletion(owner, player);
    }

}
