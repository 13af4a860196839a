/*
 * Registered as the dispatcher's size-change listener, it passes the component and its width and
 * height to EditorViewModel.onPlayerPlayPause as what and extra.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class ModelProgressForwarder implements MediaComponent.OnSizeChangeListener {

    private final EditorViewModel model;

    public ModelProgressForwarder(EditorViewModel model) {
        this.model = model;
    }

    @Override
    public void onSizeChange(MediaComponent mp, int width, int height) {
        model.onPlayerPlayPause(mp, width, height);
    }
}
