/*
 * Receives size-change events from the player's media component and passes them unchanged to the
 * owning editor page's onPreviewSizeChanged.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.MediaComponent;

public final class PreviewSizeForwarder implements MediaComponent.OnSizeChangeListener {
    public static transient volatile IpChange $ipChange;
    private final AbstractEditorPage owner;

    public PreviewSizeForwarder(AbstractEditorPage abstractEditorPage) {
        this.owner = abstractEditorPage;
    }

    /**
     * Unless the hook is set, forwards every event; the page uses it to refresh the playback
     * button.
     */
    @Override
    public void onSizeChange(MediaComponent mediaComponent, int width, int height) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/aw;II)V", new Object[]{this, mediaComponent, new Integer(width), new Integer(height)});
            return;
        }
        this.owner.onPreviewSizeChanged(mediaComponent, width, height);
    }
}
