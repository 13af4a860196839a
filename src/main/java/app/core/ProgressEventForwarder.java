/*
 * Installed on the player by PlayerEventDispatcher, it turns each size-change callback into
 * onPlayerProgress, passing width and height on as what and extra.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class ProgressEventForwarder implements MediaComponent.OnSizeChangeListener {

    private final PlayerEventDispatcher dispatcher;

    public ProgressEventForwarder(PlayerEventDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void onSizeChange(MediaComponent mp, int width, int height) {
        dispatcher.onPlayerProgress(mp, width, height);
    }
}
