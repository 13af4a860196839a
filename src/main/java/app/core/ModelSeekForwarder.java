/*
 * Registered as the dispatcher's value listener, it hands each millisecond value to
 * EditorViewModel.onPlayerProgress, widening the int to that method's long parameter.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class ModelSeekForwarder implements MediaComponent.OnValueListener {

    private final EditorViewModel model;

    public ModelSeekForwarder(EditorViewModel model) {
        this.model = model;
    }

    @Override
    public void onValue(MediaComponent mp, int milliSeconds) {
        model.onPlayerProgress(mp, milliSeconds);
    }
}
