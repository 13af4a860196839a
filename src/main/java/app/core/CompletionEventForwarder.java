/*
 * Adapts the player's completion callback to PlayerEventDispatcher, handing each completed
 * MediaComponent to onPlayerCompleted so every registered completion listener receives it.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class CompletionEventForwarder implements MediaComponent.OnCompleteListener {

    private final PlayerEventDispatcher dispatcher;

    public CompletionEventForwarder(PlayerEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onComplete(MediaComponent mp) {
        dispatcher.onPlayerCompleted(mp);
    }
}
