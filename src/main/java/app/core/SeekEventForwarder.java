/*
 * Installed on the player by PlayerEventDispatcher, it passes each value callback's component and
 * millisecond value to onPlayerSeek for the seek listeners.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class SeekEventForwarder implements MediaComponent.OnValueListener {

    private final PlayerEventDispatcher dispatcher;

    public SeekEventForwarder(PlayerEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onValue(MediaComponent mp, int milliSeconds) {
        dispatcher.onPlayerSeek(mp, milliSeconds);
    }
}
