/*
 * Registered with PlayerEventDispatcher as a completion listener, it reports each completion to
 * EditorViewModel.onPlayerPrepared, which publishes STATE_PLAYER_PREPARE.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class ModelCompletionForwarder implements MediaComponent.OnCompleteListener {

    private final EditorViewModel model;

    public ModelCompletionForwarder(EditorViewModel model) {
        this.model = model;
    }

    @Override
    public void onComplete(MediaComponent mp) {
        model.onPlayerPrepared(mp);
    }
}
