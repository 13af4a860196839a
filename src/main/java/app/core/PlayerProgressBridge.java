/*
 * Adapts a size-change callback to an AbstractEditorPage, passing the component, width and height
 * unchanged to its onPreviewSizeChanged.
 */
package app.core;

import com.taobao.taopai.media.MediaComponent;

public final class PlayerProgressBridge implements MediaComponent.OnSizeChangeListener {
    private final AbstractEditorPage delegate;

    public PlayerProgressBridge(AbstractEditorPage page) {
        delegate = page;
    }

    @Override
    public void onSizeChange(MediaComponent mp, int width, int height) {
        delegate.onPreviewSizeChanged(mp, width, height);
    }
}
